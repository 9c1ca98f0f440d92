/*
 * Starts the deck's cue panel once. The shared cueing flag blocks repeated starts, and nothing
 * here sets it back to false.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OneShotAction extends AbstractAction {
	private PlayerActionBindings player;

	OneShotAction(PlayerActionBindings playerActionBindings) {
		player = playerActionBindings;
	}

	public final void actionPerformed(ActionEvent e) {
	    if (!player.cueing) {
	        player.getDeck().getCuePanel().start();
	    	player.cueing = true;
	    }
    }
}
