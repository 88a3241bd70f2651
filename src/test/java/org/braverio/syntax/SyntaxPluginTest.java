/*
 * Tests the syntax plug-in by building a small XPDL tree: a Package with a script type and the
 * data field limit, a process with the data field counter and the formal parameter amount, and a
 * Condition holding the script text. Each test then asks the plug-in's panel generator for the
 * Condition's editor and drives its parts directly: the token marker, the painter's tooltips, the
 * input handler, the completion list and the toolbar's popup menu. The helpers share the
 * condition, panel and area fields that open sets. A frame is made only when open is asked to show
 * the panel, and closeWindow disposes it after each test.
 */
package org.braverio.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.text.Segment;

import org.braverio.plugins.Plugin;
import org.braverio.plugins.PluggedComponent;
import org.enhydra.jawe.JaWEManager;
import org.enhydra.jawe.base.panel.PanelContainer;
import org.enhydra.shark.xpdl.elements.Condition;
import org.enhydra.shark.xpdl.elements.DataField;
import org.enhydra.shark.xpdl.elements.FormalParameter;
import org.enhydra.shark.xpdl.elements.Package;
import org.enhydra.shark.xpdl.elements.WorkflowProcess;
import org.junit.After;
import org.junit.Test;
import org.syntax.jedit.tokenmarker.Token;

public class SyntaxPluginTest {
    private int changes;
    /**
     * Counts each panelChanged call, so everyEditNotifiesTheContainer can check how many
     * notifications the edits sent.
     */
    private final PanelContainer container = (panel, event) -> changes++;
    /**
     * JUnit 4 makes a new instance for each test method, so changes, frame and this plugin start
     * fresh every time.
     */
    private final SyntaxPlugin plugin = new SyntaxPlugin();
    private JFrame frame;
    private Condition condition;
    private SyntaxHighlightPanel panel;
    private ScriptEditTextArea area;

    @After
    public void closeWindow() {
        // frame stays null unless open was called with shown true.
        if (frame != null) {
            frame.dispose();
        }
    }

    /** A Condition in a process with a data field and a formal parameter, in a package with one more data field. */
    private void open(String scriptType, String text, boolean shown) {
        Package pkg = new Package(scriptType);
        new DataField(pkg.getDataFields(), "limit", "Upper bound");
        WorkflowProcess process = new WorkflowProcess(pkg);
        new DataField(process.getDataFields(), "counter", "Items so far");
        new FormalParameter(process.getFormalParameters(), "amount", "Amount in");
        condition = new Condition(process);
        condition.setValue(text);
        // The panel is built with a null base panel, and its child 0 is taken as the text area and
        // child 1 as the toolbar.
        PluggedComponent plugged = plugin.getPanelGenerator().getPluggedValueComponent(condition, "Condition", null, container);
        panel = (SyntaxHighlightPanel) plugged.getPanel();
        area = (ScriptEditTextArea) panel.getComponent(0);
        // The completion and quick-menu tests need the panel showing, because find only returns
        // components whose isShowing is true.
        if (shown) {
            frame = new JFrame();
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        }
    }

    /**
     * Marks only the first line and joins the ids of its tokens with spaces, so "if counter" in
     * text/java gives "6 0 5".
     */
    private String tokenIds(String scriptType, String text) {
        open(scriptType, text, false);
        Segment line = new Segment();
        area.getLineText(0, line);
        StringBuilder ids = new StringBuilder();
        // The second argument of markTokens is the line index, and the chain of tokens ends at one
        // whose id is Token.END.
        for (Token t = area.getTokenMarker().markTokens(line, 0); t.id != Token.END; t = t.next) {
            ids.append(t.id).append(' ');
        }
        // trim drops the trailing space so that the result compares exactly with strings such as
        // "0 5".
        return ids.toString().trim();
    }

    private String hover(int line, int offset) {
        int height = area.getPainter().getFontMetrics().getHeight();
        return area.getPainter().getToolTipText(new MouseEvent(area.getPainter(), MouseEvent.MOUSE_MOVED, 0, 0,
                area.offsetToX(line, offset) + 1, line * height + height / 2, 0, false));
    }

    /** The first showing component of that type in any window, popups included. */
    private static <T> T find(Class<T> type) {
        // Window.getWindows includes the windows that hold popups, so a completion list or popup
        // menu is found too.
        for (Window window : Window.getWindows()) {
            T found = find(window, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T find(Container parent, Class<T> type) {
        for (Component child : parent.getComponents()) {
            // The isShowing check passes over components that are hidden, such as a list whose
            // popup has closed.
            if (type.isInstance(child) && child.isShowing()) {
                return type.cast(child);
            }
            // The search is depth-first, so a match deep in an earlier child wins over a later
            // sibling.
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses Ctrl+Down at the end of the text and returns the completion list. */
    private JList complete(String text) {
        open("text/java", text, true);
        // With the caret at the end, the word just before it becomes the prefix to complete. The
        // key event goes straight to the input handler's keyPressed and does not pass through the
        // event queue.
        area.setCaretPosition(text.length());
        area.getInputHandler().keyPressed(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK,
                KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        return find(JList.class);
    }

    private static String listed(JList list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            names.append(list.getModel().getElementAt(i)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Hands the key event to each of the list's own key listeners, because they decide what Enter
     * and Escape do.
     */
    private static void press(JList list, int keyCode) {
        KeyEvent event = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : list.getKeyListeners()) {
            listener.keyPressed(event);
        }
    }

    /** Opens the toolbar's quick-insert menu. */
    private JPopupMenu quickMenu(String text) {
        open("text/java", text, true);
        // The quick-insert button is the first component of the toolbar, which is child 1 of the
        // panel. The tooltip check below confirms that the right button was found.
        AbstractButton button = (AbstractButton) ((JToolBar) panel.getComponent(1)).getComponent(0);
        assertEquals(Messages.getString("datafield.quicklist.tooltip"), button.getToolTipText());
        button.doClick();
        return find(JPopupMenu.class);
    }

    @Test
    public void listsItselfWithItsInfo() {
        // The plugin lists only itself and is its own panel generator. Info indexes 1 to 3 give
        // the name, version and description, and index 4 gives "??".
        Plugin[] plugins = plugin.getPlugins();
        assertEquals(1, plugins.length);
        assertSame(plugin, plugins[0]);
        assertTrue(plugin.init(JaWEManager.getInstance()));
        assertSame(plugin, plugin.getPanelGenerator());
        assertEquals("Syntax Highlighting", plugin.getInfo(1));
        assertEquals("1.0", plugin.getInfo(2));
        assertTrue(plugin.getInfo(3).startsWith("Script editor"));
        assertEquals("??", plugin.getInfo(4));
    }

    @Test
    public void conditionGetsTheScriptEditorAndOtherElementsNone() {
        open("text/java", "counter < limit", false);
        assertEquals("counter < limit", area.getText());
        assertTrue(panel.getComponent(1) instanceof JToolBar);
        // Only the Condition gets an editor: a DataField gets null, and so does
        // getPluggedComponent.
        assertNull(plugin.getPluggedValueComponent(new DataField(((WorkflowProcess) condition.getParent()).getDataFields(), "x", ""), "", null, container));
        assertNull(plugin.getPluggedComponent(condition, panel, container));
    }

    @Test
    public void highlightsTheScriptTypesKeywordsAndTheVariables() {
        // Keywords are marked only for the package's script type, and the type matches regardless
        // of case. "function" is not marked under text/java, and text/python marks no keyword.
        // Variables from all three levels (package, process and parameter) get the same id.
        assertEquals("6 0 5", tokenIds("text/java", "if counter"));
        assertEquals("8 0 5", tokenIds("TEXT/JAVASCRIPT", "function amount"));
        assertEquals("0 5", tokenIds("text/java", "function limit"));
        assertEquals("0 5", tokenIds("text/python", "if counter"));
    }

    @Test
    public void hoveringAVariableShowsItsTooltipAndDescription() {
        open("text/java", "counter\n\nif", false);
        assertEquals("<html><b>DataField</b> counter<br>Items so far</html>", hover(0, 3));
        assertNull(hover(1, 0));
        assertNull(hover(2, 1));
    }

    @Test
    public void completionInsertsTheRestOfTheChosenVariable() {
        // The prefix "cou" matches only counter, so Enter inserts the rest of the name, "nter",
        // and the popup closes.
        JList list = complete("x = cou");
        assertEquals("counter", listed(list));
        list.setSelectedIndex(0);
        press(list, KeyEvent.VK_ENTER);
        assertEquals("x = counter", area.getText());
        assertFalse(list.isShowing());
    }

    @Test
    public void completionListsAllWithoutAWordAndNoneForAnUnknownOne() {
        // With no prefix, all variables are listed sorted by name, not in the package-then-process
        // order. "ount" lists nothing even though amount contains it, and the list still exists
        // because listed would fail on null.
        JList list = complete("x = ");
        assertEquals("amount counter limit", listed(list));
        press(list, KeyEvent.VK_ESCAPE);
        assertFalse(list.isShowing());
        assertEquals("", listed(complete("x = ount")));
    }

    @Test
    public void quickInsertMenuInsertsTheChosenVariableAtTheCaretOrForTheSelection() {
        // The menu items are sorted as well, with amount at index 0 and limit at index 2. A click
        // with the caret at 1 gives "alimit + b". Selecting 9 to 10 then covers the "b", and
        // clicking amount replaces it.
        JPopupMenu menu = quickMenu("a + b");
        assertEquals(3, menu.getComponentCount());
        AbstractButton limit = (AbstractButton) menu.getComponent(2);
        assertEquals("limit", limit.getText());
        assertEquals("<html><b>DataField</b> limit<br>Upper bound</html>", limit.getToolTipText());
        area.setCaretPosition(1);
        limit.doClick();
        assertEquals("alimit + b", area.getText());
        area.select(9, 10);
        ((AbstractButton) menu.getComponent(0)).doClick();
        assertEquals("alimit + amount", area.getText());
    }

    @Test
    public void everyEditNotifiesTheContainer() throws Exception {
        // One insert and one remove give exactly 2 calls. Loading the Condition's text in open
        // adds none.
        open("text/java", "a", false);
        area.getDocument().insertString(1, "b", null);
        area.getDocument().remove(0, 1);
        assertEquals(2, changes);
    }

    @Test
    public void setElementsSavesTheTextIntoTheCondition() {
        // Edits stay in the text area until setElements writes them into the Condition.
        open("text/java", "a", false);
        area.setText("counter > 1");
        assertEquals("a", condition.toValue());
        panel.setElements();
        assertEquals("counter > 1", condition.toValue());
    }

    @Test
    public void messagesReadTheBundle() {
        // This message has no placeholder, so the extra argument leaves it unchanged. A missing
        // key without arguments gives the key between exclamation marks.
        assertEquals("Insert a variable", Messages.getString("datafield.quicklist.tooltip"));
        assertEquals("Insert a variable", Messages.getString("datafield.quicklist.tooltip", "x"));
        assertTrue(Messages.containKey("datafield.quicklist.tooltip"));
        assertFalse(Messages.containKey("no.such.key"));
        assertEquals("!no.such.key!", Messages.getString("no.such.key"));
    }

    @Test
    public void missingKeyWithArgumentsThrows() {
        // Each arity from 1 to 4 is tried in turn. The AssertionError is not caught, because the
        // catch takes only MissingResourceException.
        Runnable[] calls = {
            () -> Messages.getString("no.such.key", 1),
            () -> Messages.getString("no.such.key", 1, 2),
            () -> Messages.getString("no.such.key", 1, 2, 3),
            () -> Messages.getString("no.such.key", 1, 2, 3, 4)};
        for (Runnable call : calls) {
            try {
                call.run();
                throw new AssertionError("no exception");
            } catch (MissingResourceException expected) {
            }
        }
    }
}
