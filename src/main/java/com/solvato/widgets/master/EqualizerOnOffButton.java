/*
 * Toggle that switches all master equalizer bands on or off: each selection change sends every
 * band with the new flag, then release stores the selection in preferences, and refresh reads it
 * back.
 */
package com.solvato.widgets.master;

import java.awt.event.ItemEvent;

import solvato.SkinnableButton;
import solvato.VolumeSlider;

public final class EqualizerOnOffButton extends SkinnableButton {
	private VolumeSlider equalizer;

	public EqualizerOnOffButton(final VolumeSlider equalizer) {
		super("master_effects,equalizer,b_onoff", "meq_onoff_on");
		this.equalizer = equalizer;

		this.addMouseListener(new EqualizerOnOffMouseListener(this));
		this.setSkinPath("master_effects,equalizer,togglebutton", "onoff");
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// SELECTED sends true and DESELECTED sends false.
		equalizer
		        .sendAllBands(e.getStateChange() == ItemEvent.SELECTED);
		this.release();
	}

	@Override
	public final void release() {
		preferences.setMasterEQOnOff(this.isSelected());
	}

	@Override
	public final void refresh() {
		this.setSelected(preferences.isMasterEQOnOff());
	}
}
