/*
 * Timer callback that reads the native master levels and copies index 0 into the left meter and
 * index 1 into the right meter of the panel it holds.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.IntBuffer;

final class
		LevelMeterTimerListener
		implements ActionListener
{
	private MasterLevelsPanel panel;

	LevelMeterTimerListener(MasterLevelsPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent ev)
	{
		IntBuffer buffer = com.solvato.model.audio.NativePlayer.getMasterLevels();
		panel.leftMeter.setValue(buffer.get(0));
		panel.rightMeter.setValue(buffer.get(1));
	} // end of actionPerformed(ActionEvent)
} // end of class LevelMeterTimerListener
