// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.enhydra.jawe.base.panel.panels;

import java.awt.Dimension;

public class XMLMultiLineTextPanel {
    public static final Dimension textAreaDimensionMedium = new Dimension(400, 150);
}
