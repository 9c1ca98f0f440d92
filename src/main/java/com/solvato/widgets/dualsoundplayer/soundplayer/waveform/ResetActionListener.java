package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for reseting parameters of all currently played clips.
 */
final class ResetActionListener implements ActionListener {

	private WaveformPlayerPanel owner;
	
	ResetActionListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Runs on the event thread. Each press makes one zoomIn call on the shared waveform panel.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.waveform.zoomIn();
	}

}
