/*
 * A text field with an edit popup menu: undo, cut, copy, insert, delete and select all. The labels
 * are German when the default locale's language is German and English otherwise. Every constructor
 * builds the same menu. All items send their action command to one shared EditMenuActionListener,
 * and a TextChangeListener watches the field's document.
 */
package solvato;

import java.util.HashMap;
import java.util.Locale;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public final class ContextMenuTextField extends JTextField
{
    /**
     * Static, so one label map is shared by all instances; each setLocale call on any field
     * replaces it. Menu items built earlier keep the text they were created with.
     */
    private static HashMap labels;

    @Override
    public void setLocale( Locale l)
    {
        super.setLocale( l);

        labels = new HashMap();
        // Only the language code is compared, so every German-language locale, whatever its
        // country, gets the German labels.
        if (l.getLanguage().equals(Locale.GERMAN.getLanguage())) {
        	 labels.put("undo", "R\u00fcckg\u00e4ngig");
        	 labels.put("copy", "Kopieren");
        	 labels.put("cut", "Ausschneiden");
        	 labels.put("insert", "Einf\u00fcgen");
        	 labels.put("delete", "L\u00f6schen");
        	 labels.put("select_all", "Alles markieren");
        }
        else {
        	 labels.put("undo", "Undo");
        	 labels.put("copy", "Copy");
        	 labels.put("cut", "Cut");
        	 labels.put("insert", "Insert");
        	 labels.put("delete", "Delete");
        	 labels.put("select_all", "Select All");
        }

    }

    public ContextMenuTextField()
    {
        buildPopupMenu();
    }


    private void buildPopupMenu()
    {
        // This must run before any item is created, because it is what fills labels, which the
        // item constructors below read.
        setLocale(Locale.getDefault());

        ContextMenuTextField owner = this;
        JMenuItem cutItem = null;
        JMenuItem copyItem = null;
        JMenuItem undoItem = null;
        JMenuItem insertItem = null;
        JMenuItem deleteItem = null;
        JMenuItem selectAllItem = null;

        EditMenuActionListener mal = new EditMenuActionListener(owner);

        JPopupMenu EditMenuPopup = new JPopupMenu();

        // undo action
        undoItem = new JMenuItem((String) labels.get("undo"));
        // Action commands are fixed keys that do not depend on the label language, so the listener
        // can dispatch the same way in either locale.
        undoItem.setActionCommand("undo");
        undoItem.addActionListener(mal);

        // cut action
        cutItem = new JMenuItem((String) labels.get("cut"));
        cutItem.setActionCommand("cut");
        cutItem.addActionListener(mal);

        // copy action
        copyItem = new JMenuItem((String) labels.get("copy"));
        copyItem.setActionCommand("copy");
        copyItem.addActionListener(mal);

        // insert action
        insertItem = new JMenuItem((String) labels.get("insert"));
        insertItem.setActionCommand("insert");
        insertItem.addActionListener(mal);

        // delete action
        deleteItem = new JMenuItem((String) labels.get("delete"));
        deleteItem.setActionCommand("delete");
        deleteItem.addActionListener(mal);

        // select all action
        selectAllItem = new JMenuItem((String) labels.get("select_all"));
        selectAllItem.setActionCommand("select_all");
        selectAllItem.addActionListener(mal);

        EditMenuPopup.add(undoItem);
        EditMenuPopup.addSeparator();

        EditMenuPopup.add(cutItem);
        EditMenuPopup.add(copyItem);
        EditMenuPopup.add(insertItem);
        EditMenuPopup.add(deleteItem);
        EditMenuPopup.addSeparator();
        EditMenuPopup.add(selectAllItem);

        EditMenuPopup.setInheritsPopupMenu(true);
        
        // With a component popup menu, Swing shows the menu on the platform's popup trigger
        // without an extra mouse listener.
        owner.setComponentPopupMenu(EditMenuPopup);
        this.getDocument().addDocumentListener(new TextChangeListener(this));
    }


    public ContextMenuTextField(int columns)
    {
        // The column-count and initial-text constructors let the superclass set up the field
        // first, then build the same menu as the no-argument one.
        super( columns);
        buildPopupMenu();
    }

    public ContextMenuTextField( String initialString)
    {
        super( initialString);
        buildPopupMenu();
    }
}
