/*
 * Timer callback that pushes the current memory usage, in megabytes, to the waveform panel.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.solvato.util.MemoryMonitor;

/**
 * Sets currently used memory in megabytes.
 *
 */
final class MemoryUsageListener 
		implements ActionListener {

	private WaveformPanel waveform;

	MemoryUsageListener(
			final WaveformPanel pWaveform) {

		this.waveform = pWaveform;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		// Dividing by 1024 twice turns bytes into megabytes, e.g. 52428800 becomes 50.0.
		waveform.setMemoryUsage(MemoryMonitor.getUsedMemory()/1024.0/1024.0);
	}

}
