/*
 * Master gain knob with a 0 to 200 range centred at 100: each value change sends the value times
 * 50 to NativePlayer, writeToMixer stores the raw value in preferences and loadGain restores it.
 */
package com.solvato.widgets.master;

import javax.swing.event.ChangeEvent;

import com.solvato.model.audio.NativePlayer;
import com.solvato.util.DisplayFormat;

import solvato.BaseSlider;

public final class MasterGainKnob extends BaseSlider {
	public MasterGainKnob() {
		super(null);
		this.setMinimum(0);
		this.setMaximum(200);
		this.loadSkin("master_effects,volume_gain,knob", "master_gain");
		this.setValue(100);
		upKey = "master_gain_up";
		downKey = "master_gain_down";
	}

	@Override
	public final void setValueCenter() {
		this.setValue(100);
	}

	@Override
	public final String getToolTipText() {
		final int v = this.getValue();

		String valueLabel = null;

		// Formats value/100, so the centre 100 passes 1.0 and 150 passes 1.5 to formatDecibels;
		// getName3's text is appended in parentheses when non-null.
		String label = DisplayFormat.formatDecibels(v / (double) 100);

		if ((valueLabel = this.getName3()) != null) {
			label = label + " (" + valueLabel + ")";
		}

		return label;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		// Scaled by 50, so 100 sends 5000 and the maximum 200 sends 10000, the same figure
		// getScaledValue reports.
		NativePlayer.setMasterGain(this.getValue() * 50);
	}

	@Override
	public final int getScaledValue() {
		return this.getValue() * 50;
	}

	public final void loadGain() {
		this.setValue(preferences.getMasterGain());
	}

	@Override
	public final void writeToMixer() {
		preferences.setMasterGain(this.getValue());
	}

	@Override
	public final void resetToCenter() {
		this.setValue(100);
	}
}
