/*
 * Mouse wheel listener that steps the sound settings buffer size slider by its minor tick spacing
 * per event, whatever the number of wheel clicks.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

// ##########################################################################################################################
// Class SliderWheelListener4: moves the buffer size slider with the mouse wheel.
//
final class SliderWheelListener4 implements MouseWheelListener
{
	private SoundSettingsPanel owner;
	
	SliderWheelListener4(SoundSettingsPanel owner)
	{
		super();
		this.owner = owner;
	}
	
	public final void mouseWheelMoved( MouseWheelEvent anEvent )
	{
		// Positive rotation increases the value; zero or negative rotation decreases it.
		if (anEvent.getWheelRotation() > 0)
		{
			owner.bufferSizeSlider.increaseValueByMinorTickSpacing();
		}
	    else
		{
			owner.bufferSizeSlider.decreaseValueByMinorTickSpacing();
		}
	}
}
