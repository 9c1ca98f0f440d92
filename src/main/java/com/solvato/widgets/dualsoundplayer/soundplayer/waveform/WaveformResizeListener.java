package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * ComponentAdapter handling resizing of waveform panel. Passes the new
 * width and height to the panel.
 */
final class WaveformResizeListener extends ComponentAdapter {

	private WaveformPanel owner;
	
	WaveformResizeListener(WaveformPanel owner){
		super();
		this.owner = owner;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		// Passes the current width and height to the static applySize on every resize, zero
		// included.
		WaveformPanel.applySize(owner, owner.getWidth(), owner.getHeight());		
	}

}
