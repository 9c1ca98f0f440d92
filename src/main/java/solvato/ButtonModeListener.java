package solvato;

final class ButtonModeListener implements ButtonModeListener3 {
	private MidiOutput midiOutput;
	
	//-------------------------------
	ButtonModeListener(MidiOutput midiOutput) {
		this.midiOutput = midiOutput;
	}
	
	//-------------------------------
	public final void buttonModeChanged(int mode) {
		midiOutput.sendMidiOut(MidiOutput.toggleModeCode, (mode == 1) ? true : false);
			
	}
} // of class ButtonModeListener
