// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLElement;

/** A transition's condition; its value is the script text. */
public class Condition extends XMLElement {
    public Condition(XMLElement parent) {
        super(parent, "Condition");
    }
}
