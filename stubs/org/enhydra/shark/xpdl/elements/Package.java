// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLCollection;
import org.enhydra.shark.xpdl.XMLComplexElement;

public class Package extends XMLComplexElement {
    private final Script script = new Script(this);
    private final XMLCollection dataFields = new XMLCollection(this, "DataFields");

    public Package(String scriptType) {
        super(null, "Package");
        script.get("Type").setValue(scriptType);
    }

    public Script getScript() {
        return script;
    }

    public XMLCollection getDataFields() {
        return dataFields;
    }
}
