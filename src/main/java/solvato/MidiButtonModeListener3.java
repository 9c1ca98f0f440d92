package solvato;

final class MidiButtonModeListener3 implements ButtonModeListener3 {
	private MidiOutput midiOut;

	MidiButtonModeListener3(MidiOutput fx) {
		midiOut = fx;
	}

	public final void buttonModeChanged(int b) {
		midiOut.sendMidiOut(MidiOutput.BUTTON_MODE_CONTROL, b == 1);
	}
}
