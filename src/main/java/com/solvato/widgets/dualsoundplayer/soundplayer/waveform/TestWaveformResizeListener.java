package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * ComponentAdapter that restarts the refresh timer when the height
 * of the test waveform changes.
 */
final class TestWaveformResizeListener extends ComponentAdapter {
	
	private TestWaveform waveform;
	
	TestWaveformResizeListener(TestWaveform waveform){
		super();
		this.waveform = waveform;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		// Resizes before the panel is displayable and visible are ignored, and the stored size
		// stays stale.
		if (waveform.isDisplayable() && waveform.isVisible()) {
			// Only a height change restarts the timer. Width-only resizes just store the new size.
			if ((waveform.size.height != waveform.getHeight())) {
				// Stop then start begins the delay again, so a burst of resizes fires the timer
				// once after the last one.
				waveform.refreshTimer.stop();
				waveform.refreshTimer.start();
			}
			
			waveform.size = waveform.getSize();
		}
	}
}
