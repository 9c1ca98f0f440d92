/*
 * Shuts down the two native players when the window is closing and then ends the process; every
 * other window callback does nothing.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import com.solvato.model.audio.NativePlayer;

/**
 * WindowListener for exiting test program. Stops and destroys both players.
 */
final class ExitWindowListener implements WindowListener {

	private NativePlayer deck1;
	private NativePlayer deck2;
	
	ExitWindowListener(TestWaveform waveform, NativePlayer deck1, NativePlayer deck2) {
		this.deck1 = deck1;
		this.deck2 = deck2;
	}
	
	public final void windowOpened(WindowEvent e) {
		
	}

	/**
	 * Each deck is stopped before it is released, deck 1 first; System.exit runs last, so both
	 * players are released before the JVM ends.
	 */
	public final void windowClosing(WindowEvent e) {
		System.out.println("close it");
		deck1.stop();
		deck1.release();
		deck2.stop();
		deck2.release();
		
		System.exit(0);
	}

	public final void windowClosed(WindowEvent e) {
		
	}

	public final void windowIconified(WindowEvent e) {
		
	}

	public final void windowDeiconified(WindowEvent e) {
		
	}

	public final void windowActivated(WindowEvent e) {
		
	}

	public final void windowDeactivated(WindowEvent e) {
		
	}

}
