package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import com.jidesoft.swing.InfiniteProgressPanel;

import java.awt.Dimension;

/**
 * Infinite progress panel with a fixed preferred size of 20x20.
 */
final class ProgressSpinnerPanel extends InfiniteProgressPanel {
	/**
	 * The panel argument is not used.
	 */
	ProgressSpinnerPanel(WaveformPanel panel) {
		super();
	}
	
	@Override
	public final Dimension getPreferredSize() {
		// Always 20x20, whatever the layout asks for.
		return new Dimension(20, 20);
	}
}
