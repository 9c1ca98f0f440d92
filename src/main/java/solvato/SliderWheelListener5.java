/*
 * Mouse wheel handler that steps an equalizer slider by its major tick spacing once per wheel
 * notch.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class SliderWheelListener5 implements MouseWheelListener {
	private EqualizerSlider slider;

	SliderWheelListener5(VolumeSlider owner, EqualizerSlider slider) {
		this.slider = slider;
	}

	public final void mouseWheelMoved(MouseWheelEvent event) {
		int value = this.slider.getValue();
		// Rotation is negative when the wheel moves away from the user, so with spacing 10 one
		// notch away (-1) adds 10 and one notch toward the user subtracts 10.
		this.slider.setValue(value + -(this.slider.getMajorTickSpacing() * event.getWheelRotation()));
	}
}
