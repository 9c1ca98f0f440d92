/*
 * A button listener that sets the pitch config dialog's range value to 64 on each action event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SustainOnListener implements ActionListener {

	private PitchConfigDialog midiControl;

	SustainOnListener(PitchConfigDialog midiControl) {
		this.midiControl = midiControl;
	}

	public final void actionPerformed(ActionEvent evt) {
		midiControl.setRangeValue(64);
	}
}
