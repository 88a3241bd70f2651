// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.jawe.base.panel;

import java.util.EventObject;

import org.enhydra.jawe.base.panel.panels.XMLPanel;

public interface PanelContainer {
    void panelChanged(XMLPanel panel, EventObject event);
}
