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
		val = player.getResetPanel().getValue();
		if (val == 1) {
			player.getPlayer().setVolume(0.0);
		} else {
			double vol = player.getPlayer().getVolume() - 1.0;
			player.getPlayer().adjustVolume(vol);
		}
	}
}
