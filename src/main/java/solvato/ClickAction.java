/*
 * Swing action that simulates a click on the settings panel of the deck obtained from the player
 * action bindings it was created with.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClickAction extends AbstractAction {
	private PlayerActionBindings owner;

	ClickAction(PlayerActionBindings bindings) {
		this.owner = bindings;
	}

	public final void actionPerformed(ActionEvent event) {
		this.owner.getDeck().getSettingsPanel().doClick();
	}
}
