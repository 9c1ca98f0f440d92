/*
 * Forwards button-mode changes to the mixer's MIDI output: mode 1 sends true on buttonModeOutput,
 * and any other mode sends false.
 */
package solvato;

final class MidiButtonModeListener4 implements ButtonModeListener3 {
		
	private Mixer midiDevice;
	
		MidiButtonModeListener4(final Mixer pOwner) {
			midiDevice=pOwner;
		}
			
		public final void buttonModeChanged(int pNewMode) {
			midiDevice.sendMidiOut(Mixer.buttonModeOutput, pNewMode==1);
		}
		
	}
