package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * While learning: takes the pressed key (with its modifiers) as the shortcut of the selected action.
 */
final class KeyCaptureAdapter extends KeyAdapter {

    private KeyMappingPanel owner;

    KeyCaptureAdapter(KeyMappingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_SHIFT || code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT
                || code == KeyEvent.VK_META || code == KeyEvent.VK_ALT_GRAPH) {
            return;
        }
        int row = owner.table.getShortcutRow();
        if (row >= 0) {
            owner.table.getShortcutModel().setValueAt(KeyStroke.getKeyStrokeForEvent(e), row, owner.table.getShortcutColumn());
        }
        e.consume();
    }
}
