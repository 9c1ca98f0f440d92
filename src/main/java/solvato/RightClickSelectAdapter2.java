/*
 * Keeps a mute button selected only while the right mouse button is held down.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Selects a button while the right mouse button is pressed.
 */
final class RightClickSelectAdapter2 extends MouseAdapter {
	
    private MixerMuteButton button;
    
    /**
     * Creates a new MouseAdapter.
     */
    RightClickSelectAdapter2(MixerMuteButton button) {
        super();
        this.button = button;
    }

    @Override
    public final void mouseReleased(final MouseEvent e) {
        // Only the right button counts; releasing it clears the selection that the press set.
        if (SwingUtilities.isRightMouseButton(e)) {
            this.button.setSelected(false);
        }
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
        // Other mouse buttons leave the selection unchanged.
        if (SwingUtilities.isRightMouseButton(e)) {
            this.button.setSelected(true);
        }
    }
}
