// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.braverio.plugins;

import org.enhydra.jawe.base.panel.panels.XMLPanel;

public class BasicPluggedComponent implements PluggedComponent {
    private final XMLPanel panel;

    /** The flag tells the host to show the panel in place of its own; this stand-in shows only it. */
    public BasicPluggedComponent(boolean replacesDefault, XMLPanel panel) {
        this.panel = panel;
    }

    public XMLPanel getPanel() {
        return panel;
    }
}
