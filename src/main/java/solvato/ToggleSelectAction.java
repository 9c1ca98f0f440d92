/*
 * Action that, while pitch bending is off, turns it on in the bindings and selects the mixer's
 * high kill button; while the flag stays true, further calls change nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleSelectAction extends AbstractAction {
	private PlayerActionBindings owner;


	ToggleSelectAction (PlayerActionBindings addToggleComponent) {
		super();
		owner = addToggleComponent;
	}


	public final void actionPerformed (ActionEvent actionEvent) {
		if (!this.owner.pitchBending) {
			this.owner.pitchBending = true;
			this.owner.mixerSettings.getHighKillButton().setSelected(true);
		}
	}
}
