/*
 * Master volume knob: a slider from 0 to 200 that starts at 200 and sends the value times 50 to
 * the native player unless the parent panel's mute button is selected. Preferences store the raw
 * 0–200 value, which loadVolume reads and writeToMixer saves.
 */
package com.solvato.widgets.master;

import javax.swing.event.ChangeEvent;

import com.solvato.model.audio.NativePlayer;
import com.solvato.util.DisplayFormat;

import solvato.BaseSlider;

public final class MasterVolumeKnob extends BaseSlider {
	public MasterVolumeKnob() {
		super(null);
		this.setMinimum(0);
		this.setMaximum(200);
		this.setKnobType(0);
		this.loadSkin("master_effects,volume_gain,knob", "master_volume");
		this.setValue(200);
		upKey = "master_gain_up";
		downKey = "master_gain_down";
	}

	@Override
	public final void setValueCenter() {
		this.setValue(200);
	}

	/**
	 * This method is called when the slider's value is
	 * changed.
	 */
	@Override
	public final void stateChanged(final ChangeEvent e) {
		// while muted the knob only keeps the volume that unmuting restores
		if (!(getParent() instanceof MasterVolumePanel && ((MasterVolumePanel) getParent()).muteButton.isSelected())) {
			// The native level is the knob value times 50, so 200 sends 10000 and 100 sends 5000.
			NativePlayer.setMasterVolume(this.getValue() * 50);
		}
	}

	@Override
	public final int getScaledValue() {
		return this.getValue() * 50;
	}

	@Override
	public final String getToolTipText() {
		final int v = this.getValue();

		String valueLabel = null;

		// The decibel label uses the value as a fraction of 200, so 100 is formatted from 0.5.
		String result = DisplayFormat.formatDecibels(v / (double) 200);

		if ((valueLabel = this.getName3()) != null) {
			result = result + " (" + valueLabel + ")";
		}

		return result;
	}

	public final void loadVolume() {
		this.setValue(preferences.getMasterVolume());
	}

	@Override
	public final void writeToMixer() {
		// Stores the unscaled knob value, which loadVolume later sets back on the slider.
		preferences.setMasterVolume(this.getValue());
	}

	@Override
	public final void resetToCenter() {
		this.setValue(200);
	}
}
