// Stand-in for the host editor (stubs/): only the members that the plug-in and the start call.
package org.braverio.plugins;

public interface PluginsProvider {
    Plugin[] getPlugins();
}
