/*
 * Renders one channel's waveform in the background, then repaints the panel and hides its progress
 * indicator.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import org.jdesktop.swingworker.SwingWorker;

/**
 * SwingWorker that loads waveform in background.
 */
final class WaveformWorker extends SwingWorker {

	private WaveformPanel owner;
	private int channel;
	
	WaveformWorker(WaveformPanel owner, int channel) {
		super();
		this.owner = owner;
		this.channel = channel;
	}
	
	protected final Object doInBackground() {

		// Exceptions are printed and swallowed, so done() still repaints and hides the progress
		// indicator after a failed render.
		try {
			WaveformPanel.renderWaveform(owner, channel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}

	@Override
	protected final void done() {
		
		owner.repaint();
		owner.setProgressVisible(false);
	}

}
