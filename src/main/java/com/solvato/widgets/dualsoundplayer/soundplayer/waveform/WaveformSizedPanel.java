package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.Dimension;

import org.jdesktop.swingx.JXPanel;

/**
 * Panel whose preferred size is the size of the waveform.
 *
 */
final class WaveformSizedPanel
		extends JXPanel {

	private WaveformPanel waveform;

	WaveformSizedPanel(
			final WaveformPanel pWaveform) {

		super();
		waveform = pWaveform;
	}

	/**
	 * Follows whatever size the waveform reports at each call, instead of a fixed value.
	 */
	@Override
	public Dimension getPreferredSize() {

		return waveform.getSize();
	}
}
