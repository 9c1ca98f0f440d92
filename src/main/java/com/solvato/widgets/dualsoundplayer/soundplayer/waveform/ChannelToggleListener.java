/*
 * Forwards the loop2Toggle state to the waveform on each item change as setLoop(2, selected), so
 * deck 2's loop flag follows the toggle.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener for toggling loop mode of deck 2.
 */
final class ChannelToggleListener implements ItemListener {

	private WaveformPlayerPanel owner;
	
	ChannelToggleListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}
	
	public final void itemStateChanged(ItemEvent arg0) {
		owner.waveform.setLoop(2, owner.loop2Toggle.isSelected());
		
	}

}
