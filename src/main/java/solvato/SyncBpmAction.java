/*
 * Button action whose skin path includes the player's row index; on press row 1 applies the tempo
 * difference and row 2 its inverse, both through static SoundPlayerPanel methods, and other rows
 * do nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

/**
 * Button action that syncs the BPM of the sound players.
 */
public final class SyncBpmAction extends ActionButton {

	public SyncBpmAction(SoundPlayerPanel applet) {
		super(applet, "soundplayer/button[@id='sync']",
				"sync_bpm");
                setSkinPath("dualsoundplayer/soundplayer/" +
				"button[@id='sync" + applet.getRowIndex() + "']"
                );
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (soundPlayer.getRowIndex() == 1) {
			SoundPlayerPanel.applyTempoDifference();
		} else if (soundPlayer.getRowIndex() == 2) {
			SoundPlayerPanel.applyTempoDifferenceInverse();
		}
	}
}
