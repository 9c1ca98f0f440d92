package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PitchDownActionListener implements ActionListener {

	private Mixer mainWindow;

	PitchDownActionListener(Mixer mainWindow) {
		this.mainWindow = mainWindow;
	}

	public final void actionPerformed(ActionEvent e) {
		// The negative step seeks player 1 backward by one step size.
		mainWindow.getSoundPlayerPanelByPlayerID(1).getProgressModel().seekBy(-1f * Mixer.stepSize);
	}
}
