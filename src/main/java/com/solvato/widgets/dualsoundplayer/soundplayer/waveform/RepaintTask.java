/*
 * java.util.Timer task that refreshes the waveform position each time it runs.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.util.TimerTask;

/**
 * Timer task that refreshes the waveform.
 *
 */
final class RepaintTask
		extends TimerTask {

	private WaveformPanel waveform;

	RepaintTask(
			final WaveformPanel pWaveform) {

		super();
		waveform = pWaveform;
	}


	@Override
	public void run() {

		// Runs on the timer's own thread, not on the Swing event thread.
		WaveformPanel.refreshPosition2(waveform);
	}

}
