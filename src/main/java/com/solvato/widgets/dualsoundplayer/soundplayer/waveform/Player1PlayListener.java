/*
 * Starts or pauses deck 1 and its waveform refresh timer as the Play toggle changes state.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * User clicks play.
 *
 */
final class Player1PlayListener 
		implements ItemListener {

	private WaveformPlayerPanel panel;

	Player1PlayListener(
			final WaveformPlayerPanel pPanel) {

		panel = pPanel;
	}

	@Override
	public void itemStateChanged(
			final ItemEvent pE) {

		// Prints each item event to standard output.
		System.out.println("e = " + pE);

		// When selected, the pitch is reset to 100.0 before unpausing; when deselected, the deck
		// pauses and the channel 1 timer stops.
		if (panel.play1Toggle.isSelected()) {
			panel.deck1.setPitch(100.0);
			panel.deck1.setPaused(false);
			panel.waveform.restartTimer(1);
		} else {
			panel.deck1.setPaused(true);
			panel.waveform.stopTimer(1);
		}
	}

}
