package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

/**
 * Task that lets deck 1 choose a file; run in its own thread.
 */
final class Deck1StartTask implements Runnable{

	private Deck1StartListener owner;
	
	Deck1StartTask(Deck1StartListener owner) {
		this.owner = owner;
	}

	public final void run() {
		// Channel 1 selects deck 1. This runs on the worker thread, not the event thread.
		owner.owner.waveform.chooseFile(1);
	}
}
