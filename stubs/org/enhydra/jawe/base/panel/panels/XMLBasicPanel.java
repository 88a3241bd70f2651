// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.jawe.base.panel.panels;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

import org.enhydra.jawe.base.panel.PanelContainer;
import org.enhydra.shark.xpdl.XMLElement;

/** Lays its children out in a column when vertical, else in a row. */
public class XMLBasicPanel extends XMLPanel {
    public XMLBasicPanel(PanelContainer pc, XMLElement owner, String title, boolean isVertical,
                         boolean hasBorder, boolean hasEmptyBorder) {
        super(pc, owner);
        setLayout(new BoxLayout(this, isVertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
        if (hasBorder) {
            setBorder(BorderFactory.createTitledBorder(title));
        } else if (hasEmptyBorder) {
            setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        }
    }
}
