/*
 * Plugin that gives the editor a syntax-highlighting panel for Condition elements and no component
 * for any other element. A single instance serves as the plugin, the plugin provider and the panel
 * generator. It describes itself with name, version and description entries read from a properties
 * file on the classpath when it is constructed.
 */
package org.braverio.syntax;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

import org.enhydra.jawe.JaWEManager;
import org.enhydra.jawe.base.panel.PanelContainer;
import org.enhydra.jawe.base.panel.panels.XMLPanel;
import org.enhydra.shark.xpdl.XMLCollection;
import org.enhydra.shark.xpdl.XMLComplexElement;
import org.enhydra.shark.xpdl.XMLElement;
import org.enhydra.shark.xpdl.elements.Condition;
import org.braverio.plugins.AbstractPlugin;
import org.braverio.plugins.BasicPluggedComponent;
import org.braverio.plugins.PanelGeneratorPlugin;
import org.braverio.plugins.PluggedComponent;
import org.braverio.plugins.Plugin;
import org.braverio.plugins.PluginsProvider;

public class SyntaxPlugin extends AbstractPlugin implements PanelGeneratorPlugin, PluginsProvider {
    private Properties props = new Properties();

    public SyntaxPlugin() {
        // try-with-resources closes the stream. An I/O error is only printed, and whatever was
        // loaded before it stays in props.
        try (InputStream in = this.getClass().getResourceAsStream("/META-INF/plugin.properties")) {
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getInfo(int infoType) {
        // Codes 1, 2 and 3 map to name, version and description, and any other code returns "??".
        switch (infoType) {
            case 1:
                return props.getProperty("name");
            case 2:
                return props.getProperty("version");
            case 3:
                return props.getProperty("description");
            default:
                return "??";
        }
    }

    public int getPriority() {
        return 0;
    }

    public boolean init(JaWEManager manager) {
        return true;
    }

    public PanelGeneratorPlugin getPanelGenerator() {
        return this;
    }

    public PluggedComponent getPluggedValueComponent(XMLElement el, String labelKey, XMLPanel base, PanelContainer container) {
        if (el instanceof Condition) {
            Condition condition = (Condition)el;
            // The panel is built not vertical, without a border or empty border, and with the
            // title "??".
            SyntaxHighlightPanel panel = new SyntaxHighlightPanel(container, condition, "??", false, false, false);
            return new BasicPluggedComponent(true, panel);
        }
        return null;
    }

    public PluggedComponent getPluggedComponent(XMLElement el, XMLPanel existing, PanelContainer container) {
        return null;
    }

    public void updateHiddenElements(String panelName, XMLCollection col, Set hidden) {
    }

    public void updateHiddenElements(String panelName, XMLComplexElement cel, Set hidden) {
    }

    public Plugin[] getPlugins() {
        // Returns a one-element array holding this instance, so registering the provider registers
        // the plugin itself.
        return new Plugin[]{this};
    }
}
