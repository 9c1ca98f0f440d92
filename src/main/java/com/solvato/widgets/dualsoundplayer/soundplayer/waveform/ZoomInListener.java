/*
 * Handler for the "+" zoom button.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * User clicks the "+" zoom button.
 *
 */
final class ZoomInListener 
		implements ActionListener {

	private WaveformPlayerPanel panel;

	ZoomInListener(
			final WaveformPlayerPanel pPlayerPanel) {

		panel = pPlayerPanel;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		WaveformPanel waveform = panel.waveform;
		// Delegates to the panel's zoomOut method; this listener keeps no zoom state of its own.
		waveform.zoomOut();
	}

}
