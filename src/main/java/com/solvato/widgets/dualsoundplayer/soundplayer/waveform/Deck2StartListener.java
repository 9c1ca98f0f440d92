package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that activates Thread where the dialog for choosing the file 
 * for deck 2 is invoked.
 */
final class Deck2StartListener implements ActionListener {

	final WaveformPlayerPanel owner;
	
	Deck2StartListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {		
		// chooseFile runs off the event dispatch thread. Each click starts one more thread.
		Thread worker = new Thread(new Deck2StartTask(this));
		worker.start();
	}

}
