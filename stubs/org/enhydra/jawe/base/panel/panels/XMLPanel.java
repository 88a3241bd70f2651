// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.jawe.base.panel.panels;

import javax.swing.JPanel;

import org.enhydra.jawe.base.panel.PanelContainer;
import org.enhydra.shark.xpdl.XMLElement;

/** A panel editing one element; setElements writes the edits back into it. */
public class XMLPanel extends JPanel {
    private final PanelContainer panelContainer;
    private final XMLElement owner;

    public XMLPanel(PanelContainer panelContainer, XMLElement owner) {
        this.panelContainer = panelContainer;
        this.owner = owner;
    }

    public XMLElement getOwner() {
        return owner;
    }

    public PanelContainer getPanelContainer() {
        return panelContainer;
    }

    public void setElements() {
    }
}
