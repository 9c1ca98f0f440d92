/*
 * A key-bound action that moves the progress fader of the owner's current deck back by calling
 * seekBy(-5) on it.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
final class SeekBackwardAction extends AbstractAction {

	private PlayerActionBindings owner;
	
	SeekBackwardAction(PlayerActionBindings owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(
			ActionEvent activationKeyEvent) {

		SoundPlayerPanel panel = this.owner.getDeck();
		SearchFader slider = panel.getProgressModel();
		slider.seekBy(-5);
	}
}
