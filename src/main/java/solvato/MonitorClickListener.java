package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Lets the right and middle mouse button switch the monitor button too.
 */
final class MonitorClickListener extends MouseAdapter {

    private MonitorToggleButton button;

    MonitorClickListener(MonitorToggleButton button) {
        this.button = button;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e) && button.contains(e.getPoint())) {
            button.setSelected(!button.isSelected());
        }
    }
}
