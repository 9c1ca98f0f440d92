/*
 * On each action, asks the owner panel's waveform to load the waveform for channel 2; no state is
 * kept beyond the owner reference.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for toggling play mode of deck 2.
 */
final class ModeActionListener implements ActionListener {
	
	private WaveformPlayerPanel owner;
	
	ModeActionListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		owner.waveform.loadWaveform(2);
	}

}
