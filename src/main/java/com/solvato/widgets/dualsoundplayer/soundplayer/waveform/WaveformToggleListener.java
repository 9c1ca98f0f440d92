/*
 * On each item change, copies the scratch-mode toggle's current selected state into the waveform
 * panel's processing flag; the event's own state is ignored.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class WaveformToggleListener implements ItemListener {

	private WaveformPlayerPanel owner;

	WaveformToggleListener(WaveformPlayerPanel owner) {
		this.owner = owner;
	}

	public final void itemStateChanged(ItemEvent e) {

		owner.waveform.setProcessing(owner.scratchModeToggle.isSelected());

	}

}
