/*
 * Handles the stop button for deck 2: it clears the owner's second play toggle, then stops,
 * rewinds and resets deck 2 through the waveform panel.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveformStopListener implements ActionListener {

	private WaveformPlayerPanel owner;

	WaveformStopListener(WaveformPlayerPanel w) {
		this.owner = w;
	}

	public final void actionPerformed(ActionEvent arg0) {

		owner.play2Toggle.setSelected(false);
		owner.waveform.stop(2);

	}

}
