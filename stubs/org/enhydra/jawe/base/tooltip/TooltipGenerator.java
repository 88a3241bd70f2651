// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.jawe.base.tooltip;

import org.enhydra.shark.xpdl.XMLComplexElement;
import org.enhydra.shark.xpdl.XMLElement;

public class TooltipGenerator {
    /** The element's name in bold, with its Id where it has one. */
    public String getTooltip(XMLElement el) {
        String id = el instanceof XMLComplexElement ? " " + ((XMLComplexElement) el).get("Id").toValue() : "";
        return "<html><b>" + el.toName() + "</b>" + id + "</html>";
    }
}
