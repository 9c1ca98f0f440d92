package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Löst einen Klick auf den Button des zugehörigen Panels aus.
 */
final class ClickDelegateAction extends AbstractAction {

	ClickDelegateAction(PlayerActionBindings playerActionBindings) {
		owner = playerActionBindings;
	}

	/**
	 * Clicks the cue panel of the owner's deck, so its listeners run as on a user click.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.getDeck().getCuePanel().doClick();
	}

	/** Unser kumpel. */
	private PlayerActionBindings owner;

}
