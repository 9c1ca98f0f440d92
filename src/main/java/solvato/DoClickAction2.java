/*
 * A Swing action that clicks the cue panel of the deck reached through the player bindings, as a
 * user press would.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DoClickAction2 extends AbstractAction {
	private PlayerActionBindings player;

	DoClickAction2(PlayerActionBindings playerActionBindings) {
		player = playerActionBindings;
	}

	public final void actionPerformed(ActionEvent e) {
        player.getDeck().getCuePanel().doClick();
    }
}
