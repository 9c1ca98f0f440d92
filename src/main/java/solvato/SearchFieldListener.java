package solvato;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The search field of the iTunes import dialog: filters the table while typing and shows the
 * search hint while empty.
 */
final class SearchFieldListener implements DocumentListener, FocusListener {

    private ItunesImportDialog owner;

    SearchFieldListener(ItunesImportDialog owner) {
        this.owner = owner;
    }

    public final void insertUpdate(DocumentEvent e) {
        changed(e);
    }

    public final void removeUpdate(DocumentEvent e) {
        changed(e);
    }

    public final void changedUpdate(DocumentEvent e) {
    }

    private void changed(DocumentEvent e) {
        String text = owner.searchField.getText();
        if (owner.context == null || text.equals(owner.searchHint)) {
            return;
        }
        owner.context.onDocumentChanged(e, text);
        ItunesImportDialog.refreshTable(owner);
    }

    public final void focusGained(FocusEvent e) {
        if (owner.searchField.getText().equals(owner.searchHint)) {
            owner.searchField.setText("");
            owner.searchField.setForeground(Color.BLACK);
        }
    }

    public final void focusLost(FocusEvent e) {
        if (owner.searchField.getText().length() == 0) {
            owner.searchField.setForeground(Color.GRAY);
            owner.searchField.setText(owner.searchHint);
        }
    }
}
