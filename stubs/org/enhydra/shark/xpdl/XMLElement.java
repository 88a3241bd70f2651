// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl;

/** A named node of the XPDL tree with a text value. */
public class XMLElement {
    private final XMLElement parent;
    private final String name;
    private String value = "";

    public XMLElement(XMLElement parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public XMLElement getParent() {
        return parent;
    }

    public String toName() {
        return name;
    }

    public String toValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
