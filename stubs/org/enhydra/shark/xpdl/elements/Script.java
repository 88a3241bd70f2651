// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLComplexElement;
import org.enhydra.shark.xpdl.XMLElement;

/** The package's script language, e.g. text/java. */
public class Script extends XMLComplexElement {
    public Script(XMLElement parent) {
        super(parent, "Script");
    }

    public String getType() {
        return get("Type").toValue();
    }
}
