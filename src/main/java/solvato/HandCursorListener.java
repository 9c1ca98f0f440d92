/*
 * Shows the hand cursor while the mouse is over the UnderlinedLabel and restores the default
 * cursor when it leaves.
 */
package solvato;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HandCursorListener extends MouseAdapter {
    private UnderlinedLabel label;

    HandCursorListener(UnderlinedLabel label) {
        this.label = label;
    }

    @Override
    public final void mouseEntered(MouseEvent event) {
        // 12 is Cursor.HAND_CURSOR.
        this.label.setCursor(Cursor.getPredefinedCursor(12));
    }

    @Override
    public final void mouseExited(MouseEvent event) {
        this.label.setCursor(Cursor.getDefaultCursor());
    }
}
