/*
 * Maps the deck 2 speed slider to a pitch by dividing its value by 5.0, so a value of 5 gives 1.0
 * and 10 gives 2.0.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ChangeListener for the speed slider of deck 2.
 */
final class Slider2ChangeListener implements ChangeListener {
	
	private WaveformPlayerPanel owner;
	
	Slider2ChangeListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void stateChanged(ChangeEvent e) {
		owner.deck2.setPitchEx(owner.speedSlider2.getValue() / 5.0);
	}

}
