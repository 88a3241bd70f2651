// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl;

import java.util.ArrayList;
import java.util.List;

/** A list of like elements, such as the DataFields of a process. */
public class XMLCollection extends XMLElement {
    private final List<XMLElement> elements = new ArrayList<>();

    public XMLCollection(XMLElement parent, String name) {
        super(parent, name);
    }

    public void add(XMLElement el) {
        elements.add(el);
    }

    public List<XMLElement> toElements() {
        return elements;
    }
}
