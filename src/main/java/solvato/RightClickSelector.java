/*
 * Keeps an AgcToggleButton selected only while the right mouse button is held down: pressing the
 * right button selects it and releasing it deselects it. Events from other buttons are ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickSelector extends MouseAdapter {
	private AgcToggleButton button;
	
    RightClickSelector(AgcToggleButton button) {
        this.button = button;
	}

    @Override
    public final void mouseReleased(MouseEvent mouseevent) {
        if (SwingUtilities.isRightMouseButton(mouseevent))
        	button.setSelected(false);
    }

    @Override
    public final void mousePressed(MouseEvent mouseevent) {
        if (SwingUtilities.isRightMouseButton(mouseevent))
        	button.setSelected(true);
    }
}
