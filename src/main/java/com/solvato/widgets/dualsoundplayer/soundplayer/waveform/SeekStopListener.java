/*
 * Timer callback that brings a scratched deck to a standstill by setting its pitch to zero.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.solvato.model.audio.NativePlayer;

/**
 * Sets pitch 0 after a time interval.
 *
 */
final class SeekStopListener
		implements ActionListener {

	private NativePlayer deck;

	SeekStopListener(
			final WaveformMouseHandler pHandler,
			final NativePlayer pPlayer) {

		this.deck = pPlayer;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		// Uses setPitchEx, the same call the mouse handler uses while scratching.
		deck.setPitchEx(0.0);
	}

}
