/*
 * On each slider change, stores the slider value as the slot's volume and passes the same value to
 * the controller for that slot.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates the volume of the associated slot
 */
final class VolumeSliderListener implements ChangeListener {
	
	private SampleSlotPanel owner;

	VolumeSliderListener(SampleSlotPanel owner) {
		this.owner = owner;
	}
	
	public void stateChanged(ChangeEvent evt) {
		int value = owner.volumeSlider.getValue();
		owner.slot.setVolume(value);
		owner.controller.setSlotVolume(owner.slot, value);
	}
}
