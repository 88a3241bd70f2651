/*
 * Property panel that edits a Condition's expression in the syntax-highlighting script editor,
 * with a toolbar beside it whose quick-insert menu lists the process variables. Every edit
 * notifies the panel container, and setElements copies the editor text back into the condition.
 * The quick-insert button calls insertText to put a chosen variable name into the editor.
 */
package org.braverio.syntax;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.enhydra.jawe.JaWEManager;
import org.enhydra.jawe.base.controller.JaWEController;
import org.enhydra.jawe.base.panel.PanelContainer;
import org.enhydra.jawe.base.panel.panels.XMLBasicPanel;
import org.enhydra.jawe.base.panel.panels.XMLMultiLineTextPanel;
import org.enhydra.jawe.base.panel.panels.XMLPanel;
import org.enhydra.jawe.base.tooltip.TooltipGenerator;
import org.enhydra.shark.xpdl.XMLComplexElement;
import org.enhydra.shark.xpdl.XMLUtil;
import org.enhydra.shark.xpdl.elements.Condition;
import org.syntax.jedit.JEditTextArea;

public class SyntaxHighlightPanel extends XMLBasicPanel {
    private Condition condition;
    private JEditTextArea editArea;

    public SyntaxHighlightPanel(PanelContainer pc, Condition condition, String title, boolean isVertical,
                                boolean hasBorder, boolean hasEmptyBorder) {
        super(pc, condition, title, isVertical, hasBorder, hasEmptyBorder);
        this.condition = condition;
        editArea = new ScriptEditTextArea(condition);
        editArea.setPreferredSize(XMLMultiLineTextPanel.textAreaDimensionMedium);
        final XMLPanel thePanel = this;

        this.add(editArea);

        // Reporting each insert, remove or attribute change to the container lets it mark the
        // panel as changed.
        editArea.getDocument().addDocumentListener(new DocumentListener() {
            private void updated() {
                thePanel.getPanelContainer().panelChanged(thePanel, null);
            }

            public void removeUpdate(DocumentEvent e) {
                updated();
            }

            public void insertUpdate(DocumentEvent e) {
                updated();
            }

            public void changedUpdate(DocumentEvent e) {
                updated();
            }
        });

        // The toolbar runs across the panel's orientation, so a panel that is not vertical gets a
        // vertical toolbar beside the editor.
        JComponent helpPanel = createHelpPanel(!isVertical);
        helpPanel.setAlignmentX(-1.0F);
        helpPanel.setAlignmentY(-1.0F);
        this.add(helpPanel);
    }

    private JComponent createHelpPanel(boolean isVertical) {

        JToolBar helpPanel = new JToolBar(isVertical ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);

        helpPanel.setFloatable(false);

        QuickInsertButton insertButton = new QuickInsertButton();

        // Keys each variable name to its data field or formal parameter. Both are cast to complex
        // elements so their Description can be read.
        Map variablesMap = XMLUtil.getWorkflowProcess(getOwner()).getAllVariables();

        JaWEController controller = JaWEManager.getInstance().getJaWEController();

        TooltipGenerator generator = JaWEManager.getInstance().getTooltipGenerator();

        ArrayList variableNames = new ArrayList(variablesMap.keySet());
        // Sorting here fixes the menu order, because the button keeps its entries in insertion
        // order.
        Collections.sort(variableNames);

        for (Iterator i = variableNames.iterator(); i.hasNext();) {
            String name = (String) i.next();
            // Variables may be data fields or formal parameters
            XMLComplexElement f = (XMLComplexElement) variablesMap.get(name);
            JaWEManager.getInstance().getTooltipGenerator().getTooltip(f);
            StringBuffer builder = new StringBuffer(100);
            builder.append("<html>");
            // The tooltip is the generator's text with its html tags removed, followed by the
            // Description, wrapped in one html element so Swing renders it as HTML.
            builder.append(generator.getTooltip(f).replaceAll("</?html>", ""));
            builder.append("<br>");
            builder.append(controller.getFilteredProperty(f, "Description"));
            builder.append("</html>");
            insertButton.addEntry(name, builder.toString());
        }

        insertButton.setPanel(this);


        // The toolbar shows only the button's action; the menu is built when that action fires.
        helpPanel.add(insertButton.getAction());
        return helpPanel;
    }

    /**
     * Edits reach the condition here, not on each keystroke.
     */
    public void setElements() {
        condition.setValue(editArea.getText());
    }

    protected void insertText(String text) {
        String s = editArea.getText();
        // Replaces the selected range with the text. For "x > y" with "y" selected from 4 to 5 and
        // text "count", the result is "x > count".
        if (editArea.getSelectionStart() >= 0) {
            // Replace the current selection with the text
            s = s.substring(0, editArea.getSelectionStart()) + text +
                    s.substring(editArea.getSelectionEnd());
        } else {
            int pos = editArea.getCaretPosition();
            if (pos < 0) {
                pos = editArea.getDocumentLength();
            }
            s = s.substring(0, pos) + text + s.substring(pos);
        }

        // Replacing the whole text fires the document listener, so the container sees the change.
        editArea.setText(s);
    }


}
