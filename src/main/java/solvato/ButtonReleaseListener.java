/*
 * On each mouse release, records on the owner's search control whether the left button was used.
 * It then releases the owning panel's loop button and unpauses that panel. Because the flag is
 * rewritten on every release, a right-button release clears it.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class ButtonReleaseListener extends MouseAdapter {
	//------------------------------------------------------
	private PlayerControls owner;

	//------------------------------------------------------
	ButtonReleaseListener(PlayerControls owner) {
		super();
		this.owner = owner;
	}

	//------------------------------------------------------
	public final void mouseReleased(MouseEvent evt) {
		if (SwingUtilities.isLeftMouseButton(evt)) {
			owner.searchControl.setLeftButtonPressed(true);
		} else {
			owner.searchControl.setLeftButtonPressed(false);
		}
		
		owner.owner.getLoopButton().release();

		owner.owner.setPaused(false);
	}
}
// ni de la clase ButtonReleaseListener
