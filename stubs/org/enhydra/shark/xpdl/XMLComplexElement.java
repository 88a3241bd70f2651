// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.shark.xpdl;

import java.util.HashMap;
import java.util.Map;

/** An element made of named parts (attributes and children), each created empty on first use. */
public class XMLComplexElement extends XMLElement {
    private final Map<String, XMLElement> parts = new HashMap<>();

    public XMLComplexElement(XMLElement parent, String name) {
        super(parent, name);
    }

    public XMLElement get(String name) {
        return parts.computeIfAbsent(name, n -> new XMLElement(this, n));
    }
}
