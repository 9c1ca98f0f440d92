/*
 * Button handler that recalculates the beat grid of player 1 by reloading its waveform.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * User wants us to recalculate beatgrid.
 *
 */
final class Player1CalcBeatsListener 
		implements ActionListener {

	private WaveformPlayerPanel panel;

	Player1CalcBeatsListener(
			final WaveformPlayerPanel pPanel) {

		panel = pPanel;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		// The recalculation is done by reloading channel 1 rather than through a separate call.
		panel.waveform.loadWaveform(1);
	}

}
