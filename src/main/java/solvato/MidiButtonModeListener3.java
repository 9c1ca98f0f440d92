/*
 * Forwards button-mode changes to the mixer's MIDI output as a BUTTON_MODE_CONTROL value that is
 * on only when the mode is 1.
 */
package solvato;

final class MidiButtonModeListener3 implements ButtonModeListener3 {
	private Mixer midiOut;

	MidiButtonModeListener3(Mixer fx) {
		midiOut = fx;
	}

	public final void buttonModeChanged(int b) {
		midiOut.sendMidiOut(Mixer.BUTTON_MODE_CONTROL, b == 1);
	}
}
