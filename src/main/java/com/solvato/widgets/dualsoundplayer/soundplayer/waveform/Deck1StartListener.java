package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that activates Thread where the dialog for choosing the file 
 * for deck 1 is invoked.
 */
final class Deck1StartListener implements ActionListener {

	final WaveformPlayerPanel owner;
	
	Deck1StartListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		Thread worker;
		
		// chooseFile runs off the event dispatch thread. Each click starts one more thread.
		worker = new Thread(new Deck1StartTask(this));
		worker.start();
	}

}
