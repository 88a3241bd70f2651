/*
 * Offers a popup list of text snippets, each with a tooltip, behind a single toolbar action.
 * Callers register entries with addEntry and set the target panel. The action opens the menu,
 * which is rebuilt from the entries each time it is shown. Choosing an item inserts its text into
 * the panel and hides the menu.
 */
package org.braverio.syntax;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;

public class QuickInsertButton {

    /**
     * Maps each inserted text to its tooltip. Insertion order is the menu order, and adding a
     * value again replaces its tooltip but keeps its place.
     */
    private LinkedHashMap entries = new LinkedHashMap();

    private JPopupMenu menu = new JPopupMenu();

    private SyntaxHighlightPanel panel;

    private Action action = new QuickButtonAction();

    public QuickInsertButton() {
    }

    public void addEntry(String value, String description) {
        entries.put(value, description);
    }

    protected JPopupMenu getMenu() {

        // Clearing first lets entries added since the last show appear, without repeating the
        // older items.
        menu.removeAll();

        Iterator i = entries.entrySet().iterator();
        while(i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();

            menu.add(new JMenuItem(new QuickItemAction( (String) entry.getKey(),
                (String) entry.getValue())) {

                // Override for correct positioning of tooltip
                public Point getToolTipLocation(MouseEvent event) {
                    JToolTip tip = new  JToolTip();
                    tip.setTipText(this.getToolTipText());
                    // Tries to place the tooltip to the left of the item, with a 5-pixel gap and
                    // centred vertically. For a tip 120 pixels wide, tipRelX is 125 and the
                    // returned x is -125.
                    int tipRelX = tip.getPreferredSize().width + 5;
                    int tipRelY = (tip.getPreferredSize().height - this.getHeight()) / 2;
                    int spaceLeft = this.getLocationOnScreen().x;
                    int spaceTop = this.getLocationOnScreen().y;
                    // When the item is closer to the screen's left edge than the tip needs, the
                    // tip moves to the item's right side instead. In the same way, too little room
                    // above puts the tip below the item.
                    if (tipRelX > spaceLeft) {
                        tipRelX = -this.getWidth();
                    }
                    if (tipRelY > spaceTop) {
                        tipRelY = -this.getHeight();
                    }

                    // Note: the control is fixed to 0 point
                    return new Point(-tipRelX, -tipRelY);
                }
            });
        }
        return menu;
    }

    protected void showMenu(JComponent owner) {
        // The menu opens 10 pixels to the right of and below the owner's top-left corner.
        getMenu().show(owner, 10, 10);
    }

    protected void hideMenu() {
        menu.setVisible(false);
    }

    private class QuickButtonAction extends AbstractAction {
        public QuickButtonAction() {
            try {
                Icon i = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/org/enhydra/jawe/images/packageworkflowrelevantdata.gif")));
                this.putValue(AbstractAction.SMALL_ICON, i);
            } catch (Exception e) {
                e.printStackTrace();
                // Without an icon the button shows a text label, so it stays visible.
                this.putValue(AbstractAction.NAME, "-->");
            }
            this.putValue(AbstractAction.SHORT_DESCRIPTION, Messages.getString("datafield.quicklist.tooltip"));
        }
        public void actionPerformed(ActionEvent e) {
            showMenu((JComponent)e.getSource());
        }
    }

    private class QuickItemAction extends AbstractAction {
        public QuickItemAction(String name, String tooltip) {
            this.putValue(Action.NAME, name);
            this.putValue(Action.SHORT_DESCRIPTION, tooltip);
        }
        public void actionPerformed(ActionEvent e) {
            // setPanel must have been called first; the item's own name is the text that gets
            // inserted.
            panel.insertText((String)this.getValue(Action.NAME));
            hideMenu();
        }
    }

    public void setPanel(SyntaxHighlightPanel panel) {
        this.panel = panel;
    }

    public SyntaxHighlightPanel getPanel() {
        return panel;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }


}
