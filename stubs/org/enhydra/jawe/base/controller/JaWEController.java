// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.jawe.base.controller;

import org.enhydra.shark.xpdl.XMLComplexElement;

public class JaWEController {
    /** The value of the element's attribute or child of that name. */
    public String getFilteredProperty(XMLComplexElement el, String property) {
        return el.get(property).toValue();
    }
}
