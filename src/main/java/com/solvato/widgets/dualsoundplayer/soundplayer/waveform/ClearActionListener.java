/*
 * On each action, resets the zoom of the owner panel's waveform; the listener keeps no state
 * beyond the owner reference.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that clears the player panel.
 */
final class ClearActionListener implements ActionListener {

	private WaveformPlayerPanel owner;
	
	ClearActionListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		owner.waveform.resetZoom();
	}

}
