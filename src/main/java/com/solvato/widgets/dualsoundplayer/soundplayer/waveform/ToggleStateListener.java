/*
 * Passes the reverse1Toggle selection to deck 1's setReverse on every item change, so deck 1's
 * reverse flag tracks the toggle.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener that passes the reverse toggle state to deck 1.
 */
final class ToggleStateListener implements ItemListener {

	private WaveformPlayerPanel owner;
	
	ToggleStateListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void itemStateChanged(ItemEvent arg0) {
		owner.deck1.setReverse(owner.reverse1Toggle.isSelected());
		
	}

}
