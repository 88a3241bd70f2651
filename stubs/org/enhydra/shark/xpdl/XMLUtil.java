// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl;

import org.enhydra.shark.xpdl.elements.Package;
import org.enhydra.shark.xpdl.elements.WorkflowProcess;

public class XMLUtil {
    public static Package getPackage(XMLElement el) {
        return (Package) findAncestor(el, Package.class);
    }

    public static WorkflowProcess getWorkflowProcess(XMLElement el) {
        return (WorkflowProcess) findAncestor(el, WorkflowProcess.class);
    }

    /** The element itself or its nearest parent of that type, or null. */
    private static XMLElement findAncestor(XMLElement el, Class<?> type) {
        while (el != null && !type.isInstance(el)) {
            el = el.getParent();
        }
        return el;
    }
}
