/*
 * An action that sends a synthetic left mouse press at (1, 1) to the second of the given
 * navigation toggle buttons. Only the press is sent, with no release or click.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class MouseClickAction2 extends BaseAction {
	private NaviToggleButton[] buttons;

	MouseClickAction2(PlayerActionBindings master, int eventType,
			NaviToggleButton[] buttons) {
		super(401);
		this.buttons = buttons;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	    // The array must hold at least two entries. The master and event type arguments are not
	    // kept.
	    NaviToggleButton toggle = (buttons[1]);
	    toggle.processMouseEvent(new MouseEvent(toggle,
	            MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
	            0, 1, 1, 1, false, 1));
    }
}
