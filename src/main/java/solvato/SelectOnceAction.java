package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Selects the equalizer button of the bindings, unless this was done before
 */
final class SelectOnceAction extends AbstractAction {

	private PlayerActionBindings owner;

	SelectOnceAction(PlayerActionBindings owner) {
		this.owner = owner;
	}
	
	/**
	 * The flag is set before selecting, so later invocations leave the low-kill button alone until
	 * the flag is cleared elsewhere.
	 */
	public void actionPerformed(ActionEvent e) {
		if (!owner.equalizing) {
			owner.equalizing = true;
			owner.mixerSettings.getLowKillButton().setSelected(true);
		}
	}
}
