/*
 * Key-pressed action that simulates a left mouse press on the fourth of its NaviToggleButtons. It
 * builds a MouseEvent and passes it directly to that button's processMouseEvent.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

final class MouseEventDispatchAction extends BaseAction {
	//----------------------------------
	private NaviToggleButton[] components;
	
	//----------------------------------
	MouseEventDispatchAction(PlayerActionBindings owner, int deckIndex, NaviToggleButton[] components) {
		super(KeyEvent.KEY_PRESSED);
		this.components = components;
	}

	//----------------------------------
	public final void actionPerformed(ActionEvent e) {
		// synthetic mouse press on the fourth button
		final NaviToggleButton b = components[3];
		
		//-----------------------
		MouseEvent me = new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1);
		// The event bypasses the AWT queue, so listeners run synchronously on the caller's thread.
		// Only a press is sent, with no release, and the array needs at least four entries.
		b.processMouseEvent(me);
	}
	
	
	//----------------------------------
}
// of class MouseEventDispatchAction
