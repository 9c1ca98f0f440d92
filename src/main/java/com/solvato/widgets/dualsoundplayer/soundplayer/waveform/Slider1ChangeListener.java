/*
 * Maps the deck 1 speed slider to a pitch by dividing its value by 5.0, so a value of 5 gives 1.0
 * and 10 gives 2.0.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ChangeListener for changing speed of clip playing in deck 1.
 */
final class Slider1ChangeListener implements ChangeListener {

	private WaveformPlayerPanel owner;
	
	Slider1ChangeListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void stateChanged(ChangeEvent e) {		
		owner.deck1.setPitchEx(owner.speedSlider1.getValue() / 5.0);
	}
}
