// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.braverio.plugins;

import org.enhydra.jawe.base.panel.panels.XMLPanel;

public interface PluggedComponent {
    XMLPanel getPanel();
}
