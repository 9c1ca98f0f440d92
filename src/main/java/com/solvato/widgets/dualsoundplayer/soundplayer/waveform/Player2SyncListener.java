/*
 * Sync button handler for player 2.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * User clicks Sync#2.
 *
 *
 */
final class Player2SyncListener
		implements ActionListener {

	private WaveformPlayerPanel panel;

	Player2SyncListener(
			final WaveformPlayerPanel pPanel) {

		this.panel = pPanel;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		// Makes the same call as Sync#1, because syncPlayers is not told which button was pressed.
		panel.waveform.syncPlayers();
	}

}
