/*
 * Keeps the loop flag of player 1 in step with its Loop toggle button.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * User clicks Loop#1.
 *
 */
final class Player1LoopListener 
		implements ItemListener {

	private WaveformPlayerPanel panel;

	Player1LoopListener(
			final WaveformPlayerPanel pPanel) {

		panel = pPanel;
	}

	@Override
	public void itemStateChanged(
			final ItemEvent pE) {

		// Reads the toggle's current selection instead of the event's state, so the flag matches
		// what the button shows.
		panel.waveform.setLoop(1, panel.loop1Toggle.isSelected());
	}

}
