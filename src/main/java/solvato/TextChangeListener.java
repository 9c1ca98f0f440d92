package solvato;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to the edits of a ContextMenuTextField (its context menu has no undo, so nothing is recorded).
 */
final class TextChangeListener implements DocumentListener {

    private ContextMenuTextField field;

    TextChangeListener(ContextMenuTextField field) {
        this.field = field;
    }

    public final void insertUpdate(DocumentEvent e) {
    }

    public final void removeUpdate(DocumentEvent e) {
    }

    public final void changedUpdate(DocumentEvent e) {
    }
}
