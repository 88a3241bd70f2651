/*
 * Script editor for an XPDL condition that highlights and explains the workflow process's
 * variables. When built, it picks a keyword set from the package's script type, adds every process
 * variable as a highlighted label and loads the condition's text. The variable map built there
 * feeds two features. One is the hover tooltips, supplied by a highlight chained into the painter.
 * The other is a Ctrl+Down completion popup whose list model filters variable names by the
 * identifier typed before the caret.
 */
package org.braverio.syntax;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;

import org.enhydra.jawe.JaWEManager;
import org.enhydra.shark.xpdl.XMLComplexElement;
import org.enhydra.shark.xpdl.XMLElement;
import org.enhydra.shark.xpdl.XMLUtil;
import org.enhydra.shark.xpdl.elements.Condition;
import org.enhydra.shark.xpdl.elements.DataField;
import org.enhydra.shark.xpdl.elements.FormalParameter;
import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.KeywordMap;
import org.syntax.jedit.SyntaxDocument;
import org.syntax.jedit.TextAreaPainter;
import org.syntax.jedit.tokenmarker.CTokenMarker;
import org.syntax.jedit.tokenmarker.JavaScriptTokenMarker;
import org.syntax.jedit.tokenmarker.JavaTokenMarker;
import org.syntax.jedit.tokenmarker.Token;
import org.syntax.jedit.tokenmarker.TokenMarker;

public class ScriptEditTextArea extends JEditTextArea {

  private Condition condition;
  /**
   * Maps each variable name to its data field or formal parameter, taken from the enclosing
   * workflow process.
   */
  private Map tokenToElement;

  public ScriptEditTextArea(Condition condition) {
    this.condition = condition;
    // The document must be set before the token marker, so highlighting attaches to this editor's
    // own document.
    this.setDocument(new SyntaxDocument());
    painter.addCustomHighlight(new TooltipHighlight());
    // This call also fills tokenToElement, which getTooltip and the completion model read, so it
    // has to run before either is used.
    setTokenMarker(createTokenMarker());
    setText(condition.toValue());
    // Ctrl+Down opens completion, and the popup is placed relative to the painter.
    getInputHandler().addKeyBinding("C+DOWN", new AutoComplete(painter));
  }

  /**
   * Builds an HTML tooltip for a variable name. It takes the generator's tooltip with its html
   * tags stripped so it can be embedded, adds a line break, and for data fields and formal
   * parameters adds their Description. Returns null for any token that is not a variable, so
   * callers can fall back.
   */
  public String getTooltip(String token) {
    if (tokenToElement.containsKey(token)) {
      XMLElement xmlElement = (XMLElement) tokenToElement.get(token);
      StringBuffer builder = new StringBuffer(100);
      builder.append("<html>");
      builder.append(JaWEManager.getInstance().getTooltipGenerator().getTooltip(xmlElement).replaceAll("</?html>", ""));
      builder.append("<br>");
      if (xmlElement instanceof DataField || xmlElement instanceof FormalParameter) {
        builder.append(JaWEManager.getInstance().getJaWEController()
                .getFilteredProperty((XMLComplexElement) xmlElement, "Description"));
      }
      builder.append("</html>");
      return builder.toString();
    } else {
      return null;
    }
  }

  private TokenMarker createTokenMarker() {
    org.enhydra.shark.xpdl.elements.Package pack = XMLUtil.getPackage(condition);
    String scriptType = pack.getScript().getType();
    KeywordMap keys;
    // The comparison ignores case, so "TEXT/JavaScript" selects the JavaScript keywords. Any other
    // type gets no language keywords, only the variables.
    if ("text/java".equalsIgnoreCase(scriptType)) {
      keys = JavaTokenMarker.getKeywords();
    } else if ("text/javascript".equalsIgnoreCase(scriptType)) {
      keys = JavaScriptTokenMarker.getKeywords();
    } else {
      keys = new KeywordMap(false);
    }
    tokenToElement = XMLUtil.getWorkflowProcess(condition).getAllVariables();
    for (Iterator i = tokenToElement.entrySet().iterator(); i.hasNext();) {
      Map.Entry entry = (Map.Entry) i.next();
      // Registering each variable name as a LABEL token is what makes variables look different
      // from ordinary identifiers.
      keys.add(entry.getKey().toString(), Token.LABEL);
    }
    return new CTokenMarker(false, keys);
  }

  private class AutoComplete implements ActionListener {
    JPopupMenu popup;
    AutoCompleteListModel model;
    JList items;
    JComponent owner;

    public AutoComplete(JComponent owner) {
      this.owner = owner;
      popup = new JPopupMenu();
      model = new AutoCompleteListModel();
      // Hovering a list row shows the same variable tooltip as hovering the name in the text. A
      // negative index means no row is under the mouse, so no tooltip is shown.
      items = new JList(model) {
        public String getToolTipText(MouseEvent evt) {
          int index = locationToIndex(evt.getPoint());
          if (index < 0) {
            return null;
          }
          Object item = getModel().getElementAt(index);
          return getTooltip(item.toString());
        }
      };

      items.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) {

        }

        public void keyReleased(KeyEvent e) {

        }

        // Enter inserts the selection and Escape closes the popup; consuming the event keeps the
        // list from also handling these keys.
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            addSelectedItem();
            e.consume();
          } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            popup.setVisible(false);
            e.consume();
          }
        }
      });
      JScrollPane scroller = new JScrollPane(items,
          JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
          JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

      popup.setMaximumSize(new Dimension(400, 200));
      popup.add(scroller);
    }

    public void addSelectedItem() {
      if (items.getSelectedIndex() >= 0) {
        try {
          // Only the part after what was typed is inserted: with head "cou" and selection
          // "counter", "nter" goes in at the caret.
          getDocument().insertString(getCaretPosition(),
              items.getSelectedValue().toString().substring(model.getHead().length()), null);
        } catch (BadLocationException e) {
          e.printStackTrace();
        }
      }
      popup.setVisible(false);
    }

    /**
     * Walks left from the caret while the characters can be part of a Java identifier. For the
     * line "x = cou" with the caret at 7, the scan stops on the space at 3 and steps back to 4,
     * giving "cou". An empty result means the caret does not follow an identifier, and then every
     * variable matches.
     */
    private String getCurrentText() {
      String lineText = getLineText(getCaretLine());
      int position = getCaretPosition() - getLineStartOffset(getCaretLine());
      int wordStart = position;
      while (wordStart > 0) {
        wordStart--;
        char ch = lineText.charAt(wordStart);
        if (!Character.isJavaIdentifierPart(ch)) {
          wordStart++;
          break;
        }
      }
      if (wordStart < position) {
        return lineText.substring(wordStart, position);
      } else {
        return "";
      }
    }

    public void actionPerformed(ActionEvent e) {
      String lineText = getLineText(getCaretLine());
      int line = getCaretLine();
      int offset = getCaretPosition() - getLineStartOffset(line);
      model.setHead(getCurrentText());
      // The width of the line text before the caret gives the popup's x. The text height added to
      // the line's top gives y, so the popup opens just under the caret.
      Rectangle2D r = painter.getFontMetrics().getStringBounds(lineText.substring(0, offset), getGraphics());
      popup.show(owner, (int) r.getWidth(), (int) r.getHeight() + lineToY(line));
      // Moving focus to the list lets the arrow keys, Enter and Escape act on it.
      items.grabFocus();
    }
  }

  /**
   * Holds the variable names that start with the current head, kept sorted.
   */
  private class AutoCompleteListModel extends AbstractListModel {
    private ArrayList validElements = new ArrayList();
    private String head;

    public Object getElementAt(int index) {
      return validElements.get(index);
    }

    public int getSize() {
      return validElements.size();
    }

    public String getHead() {
      return head;
    }

    public void setHead(String head) {
      this.head = head;
      int oldSize = validElements.size();
      validElements.clear();
      for (Iterator i = tokenToElement.keySet().iterator(); i.hasNext();) {
        String token = (String) i.next();
        if (token.startsWith(head)) {
          validElements.add(token);
        }
      }
      Collections.sort(validElements);
      // Listeners are told that the old rows were removed and the new ones added. Each event is
      // skipped for an empty range, because an interval needs at least one index.
      if (oldSize > 0) {
        fireIntervalRemoved(this, 0, oldSize - 1);
      }
      if (!validElements.isEmpty()) {
        fireIntervalAdded(this, 0, validElements.size() - 1);
      }
    }
  }

  /**
   * Painter highlight that supplies variable tooltips and otherwise hands off to the next
   * highlight in the chain; it paints nothing itself.
   */
  private class TooltipHighlight implements TextAreaPainter.Highlight {
    private TextAreaPainter.Highlight nextHighLight;

    public TooltipHighlight() {
    }

    public String getToolTipText(MouseEvent event) {

      // Convert location of mouse to line and offset
      int line = yToLine(event.getPoint().y);
      int offset = xToOffset(line, event.getPoint().x);

      // extract word where cursor points to
      String lineText = getLineText(line);
      char ch;
      int wordStart = 0;
      // Finds the identifier around the mouse. For "a+count>1" at offset 4, the backward scan
      // stops on '+' and gives start 2, and the forward scan stops on '>' and gives end 7, so
      // "count" is looked up. With no stop character, the word runs to the start or end of the
      // line.
      for (int i = offset - 1; i >= 0; i--) {
        ch = lineText.charAt(i);
        if (!Character.isJavaIdentifierPart(ch)) {
          wordStart = i + 1;
          break;
        }
      }
      int wordEnd = lineText.length();
      for (int i = offset; i < lineText.length(); i++) {
        ch = lineText.charAt(i);
        if (!Character.isJavaIdentifierPart(ch)) {
          wordEnd = i;
          break;
        }
      }
      String element = lineText.substring(wordStart, wordEnd);
      String tooltip = getTooltip(element);
      if (tooltip != null) {
        return tooltip;
      } else if (nextHighLight != null) {
        return nextHighLight.getToolTipText(event);
      } else {
        return null;
      }
    }

    /**
     * Keeps the highlight it receives so tooltips and painting can be handed on to it, which
     * preserves the chain.
     */
    public void init(JEditTextArea area, TextAreaPainter.Highlight highlight) {
      this.nextHighLight = highlight;
    }

    public void paintHighlight(Graphics gfx,
                               int line,
                               int y) {
      if (nextHighLight != null) {
        nextHighLight.paintHighlight(gfx, line, y);
      }
    }
  }
}
