package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.Dimension;

import org.jdesktop.swingx.JXPanel;

/**
 * Panel whose preferred size follows the size of the waveform panel.
 */
final class WaveformPanel2 extends JXPanel {	
	private WaveformPanel owner;
	
	WaveformPanel2(WaveformPanel owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final Dimension getPreferredSize() {
		// Follows the waveform panel's current size, so it is 0x0 until that panel is laid out.
		return owner.getSize();
	}
	
}
