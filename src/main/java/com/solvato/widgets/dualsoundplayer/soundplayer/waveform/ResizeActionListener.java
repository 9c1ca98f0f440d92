/*
 * One-shot timer callback that redraws both waveforms once the frame has been resized.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads both waveforms after resizing.
 *
 */
final class ResizeActionListener
		implements ActionListener {

	private TestWaveform waveform;

	ResizeActionListener(
			final TestWaveform pWaveform) {

		this.waveform = pWaveform;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		System.out.println("resize!");

		// Reaches the waveform through the frame's panel and reloads channels 1 and 2 in turn, so
		// both match the new size.
		waveform.panel.getWaveform().reloadWaveform(1);
		waveform.panel.getWaveform().reloadWaveform(2);
	}
}
