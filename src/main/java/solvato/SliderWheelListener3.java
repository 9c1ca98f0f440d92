/*
 * Turns mouse-wheel movement into gain-slider steps of one major tick each. Rotation 1 (toward the
 * user) lowers the value by one tick, and -2 raises it by two.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class SliderWheelListener3 implements MouseWheelListener
{
	private VolumeSlider slider;
	SliderWheelListener3(VolumeSlider slider) { this.slider = slider; }

	public final void mouseWheelMoved(MouseWheelEvent ev)
	{
		slider.gainSlider.setValue(
			slider.gainSlider.getValue() + -(slider.gainSlider.getMajorTickSpacing() * ev.getWheelRotation())
		);
	}
}
