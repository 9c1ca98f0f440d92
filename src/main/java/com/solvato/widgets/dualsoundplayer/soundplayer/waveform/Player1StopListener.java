/*
 * Stop button handler for player 1: it releases the Play toggle and stops the channel 1 waveform.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * User clicks stop.
 *
 */
final class Player1StopListener 
		implements ActionListener {

	private WaveformPlayerPanel panel;

	Player1StopListener(
			final WaveformPlayerPanel pPanel) {

		panel = pPanel;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		// If Play was selected, this fires Player1PlayListener, which pauses deck 1 and its timer
		// before stop(1) runs.
		panel.play1Toggle.setSelected(false);
		panel.waveform.stop(1);
	}

}
