/*
 * Mirrors the player 1 play handler for deck 2 and waveform channel 2, without the event logging.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * User clicks play.
 *
 */
final class Player2PlayListener 
		implements ItemListener {

	private WaveformPlayerPanel panel;

	Player2PlayListener(
			final WaveformPlayerPanel pPanel) {

		panel = pPanel;
	}

	@Override
	public void itemStateChanged(
			final ItemEvent pE) {

		// When selected, the pitch is reset to 100.0 and the deck unpauses; when deselected, it
		// pauses and the channel 2 timer stops.
		if (panel.play2Toggle.isSelected()) {
			panel.deck2.setPitch(100.0);
			panel.deck2.setPaused(false);
			panel.waveform.restartTimer(2);
		} else {
			panel.deck2.setPaused(true);
			panel.waveform.stopTimer(2);
		}
	}

}
