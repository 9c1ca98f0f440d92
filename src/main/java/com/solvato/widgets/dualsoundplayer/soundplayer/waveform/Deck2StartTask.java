package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

/**
 * Task that lets deck 2 choose a file; run in its own thread.
 */
final class Deck2StartTask implements Runnable {

	private Deck2StartListener owner;
	
	Deck2StartTask(Deck2StartListener owner){
		this.owner = owner;
	}

	public final void run() {
		// Channel 2 selects deck 2. This runs on the worker thread, not the event thread.
		owner.owner.waveform.chooseFile(2);
	}
}
