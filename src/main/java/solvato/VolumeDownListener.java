/*
 * Handles volume-down actions on the right mixer panel's slider: when the reset panel of player ID
 * 2 reports mode 1, the slider goes straight to zero.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VolumeDownListener implements ActionListener {

	private Mixer mixer;

	VolumeDownListener(Mixer mixerInstance) {
		this.mixer = mixerInstance;
	}

	public final void actionPerformed(ActionEvent event) {
		SoundPlayerPanel player = this.mixer.getSoundPlayerPanelByPlayerID(2);
		int val;
		val = player.getResetPanel().getMode();
		if (val == 1) {
			MixerPanel.getInstance().getRightPanel().getVolumeSlider().setValue(0);
		} else {
			// Otherwise it steps down one unit, e.g. 50 becomes 49.0 and is cast back to 49.
			double vol = MixerPanel.getInstance().getRightPanel().getVolumeSlider().getValue() - 1.0;
			MixerPanel.getInstance().getRightPanel().getVolumeSlider().setValue((int) vol);
		}
	}
}
