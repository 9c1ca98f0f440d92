package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Selects a mixer button while the right mouse button is pressed.
 */
final class FlangerMouseListener extends MouseAdapter {
    private SkinnableButton button;

    FlangerMouseListener(SkinnableButton button) {
        this.button = button;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            button.setSelected(false);
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            button.setSelected(true);
        }
    }
}
