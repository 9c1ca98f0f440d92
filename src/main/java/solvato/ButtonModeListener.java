/*
 * Forwards button-mode changes to the mixer as a MIDI toggle message: mode 1 sends true, any other
 * mode sends false.
 */
package solvato;

final class ButtonModeListener implements ButtonModeListener3 {
	private Mixer midiOutput;
	
	//-------------------------------
	ButtonModeListener(Mixer midiOutput) {
		this.midiOutput = midiOutput;
	}
	
	//-------------------------------
	public final void buttonModeChanged(int mode) {
		midiOutput.sendMidiOut(Mixer.toggleModeCode, (mode == 1) ? true : false);
			
	}
} // of class ButtonModeListener
