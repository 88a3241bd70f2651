// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.braverio.plugins;

import org.enhydra.jawe.JaWEManager;

public interface Plugin {
    /** 1 is the name, 2 the version, 3 the description. */
    String getInfo(int infoType);

    boolean init(JaWEManager manager);

    PanelGeneratorPlugin getPanelGenerator();
}
