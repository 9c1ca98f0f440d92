/*
 * Keeps a resonance button selected only while the right mouse button is held on it: pressing
 * selects it, releasing deselects it, and other buttons are ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickSelectAdapter extends MouseAdapter {

    private ResonanceButton button;

    RightClickSelectAdapter(ResonanceButton button) {

        this.button = button;
    }

    @Override
    public final void mouseReleased(MouseEvent me) {

        if (SwingUtilities.isRightMouseButton(me)) {
            button.setSelected(false);
        }
    }

    @Override
    public final void mousePressed(MouseEvent me) {

        if (SwingUtilities.isRightMouseButton(me)) {
            button.setSelected(true);
        }
    }
}
