// The start (stubs/): does the host editor's part, showing the plug-in's Condition editor in a window.
// Arguments: script type, the Condition's text, then Id=Description for each data field, e.g.
//   text/java "counter < limit" counter="Items so far" limit="Upper bound"
package org.enhydra.jawe;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.braverio.plugins.Plugin;
import org.braverio.plugins.PluginsProvider;
import org.braverio.syntax.SyntaxPlugin;
import org.enhydra.jawe.base.panel.PanelContainer;
import org.enhydra.jawe.base.panel.panels.XMLPanel;
import org.enhydra.shark.xpdl.elements.Condition;
import org.enhydra.shark.xpdl.elements.DataField;
import org.enhydra.shark.xpdl.elements.Package;
import org.enhydra.shark.xpdl.elements.WorkflowProcess;

public class Example {
    public static void main(String[] args) {
        WorkflowProcess process = new WorkflowProcess(new Package(args[0]));
        for (int i = 2; i < args.length; i++) {
            String[] field = args[i].split("=", 2);
            new DataField(process.getDataFields(), field[0], field.length > 1 ? field[1] : "");
        }
        Condition condition = new Condition(process);
        condition.setValue(args[1]);

        JFrame frame = new JFrame("Condition");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        PanelContainer container = (panel, event) -> frame.setTitle("Condition *");
        PluginsProvider provider = new SyntaxPlugin();
        for (Plugin plugin : provider.getPlugins()) {
            plugin.init(JaWEManager.getInstance());
            System.out.println(plugin.getInfo(1) + " " + plugin.getInfo(2) + ": " + plugin.getInfo(3));
            XMLPanel panel = plugin.getPanelGenerator().getPluggedValueComponent(condition, "Condition", null, container).getPanel();
            frame.add(panel);
            JButton ok = new JButton("OK");
            ok.addActionListener(e -> {
                panel.setElements();
                System.out.println(condition.toValue());
            });
            frame.add(ok, BorderLayout.SOUTH);
        }
        frame.pack();
        frame.setVisible(true);
    }
}
