/*
 * Key listener that leaves a view focusable after each typed, released or pressed key. Presses of
 * a bare modifier key return early; for other keys pressed with a modifier held, focusability is
 * switched off and then straight back on.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FocusKeyAdapter extends KeyAdapter {
	private ViewLocale focusTarget;

    FocusKeyAdapter(final ViewLocale focusTarget) {
        this.focusTarget = focusTarget;
    }

    public final void keyTyped(final KeyEvent e) {
        focusTarget.setFocusable(true);
    }

    public final void keyReleased(final KeyEvent e) {
        focusTarget.setFocusable(true);
    }

    public final void keyPressed(final KeyEvent e) {
        int code = e.getKeyCode();
        if (code==KeyEvent.VK_CONTROL||code==KeyEvent.VK_ALT||code==KeyEvent.VK_ALT_GRAPH||code==KeyEvent.VK_SHIFT||code==KeyEvent.VK_META)
            return;
        if (e.isControlDown()||e.isShiftDown()||e.isAltDown()||e.isAltGraphDown()||e.isMetaDown()) {
            focusTarget.setFocusable(false);
        }
        focusTarget.setFocusable(true);
    }
}
