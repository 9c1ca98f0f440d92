package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import javax.swing.JDialog;

/**
 * Modal dialog for choosing the length of the time window of the waveform.
 */
public final class TimeWindowDialog extends JDialog {
	WaveformPanel owner;
	
	public TimeWindowDialog(WaveformPanel owner) {
		this.owner = owner;
		
		this.setTitle("Change Time Window");
		// Being modal, setVisible(true) blocks the caller until the dialog is disposed.
		this.setModal(true);
	}
	
}
