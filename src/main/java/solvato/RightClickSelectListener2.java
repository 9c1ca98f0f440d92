/*
 * Makes the CutoffToggleButton momentary under the right mouse button: it is selected while the
 * button is held and deselected on release.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickSelectListener2 extends MouseAdapter {
    private CutoffToggleButton button;

    RightClickSelectListener2(CutoffToggleButton button) {
        this.button = button;
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
        // Presses and releases of other mouse buttons are ignored by this listener.
        if (SwingUtilities.isRightMouseButton(event)) {
            this.button.setSelected(false);
        }
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        if (SwingUtilities.isRightMouseButton(event)) {
            this.button.setSelected(true);
        }
    }
}
