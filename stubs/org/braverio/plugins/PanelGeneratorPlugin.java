// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.braverio.plugins;

import org.enhydra.jawe.base.panel.PanelContainer;
import org.enhydra.jawe.base.panel.panels.XMLPanel;
import org.enhydra.shark.xpdl.XMLElement;

/** Supplies panels that the host shows in place of, or beside, its own for an element. */
public interface PanelGeneratorPlugin {
    PluggedComponent getPluggedValueComponent(XMLElement el, String labelKey, XMLPanel base, PanelContainer container);

    PluggedComponent getPluggedComponent(XMLElement el, XMLPanel existing, PanelContainer container);
}
