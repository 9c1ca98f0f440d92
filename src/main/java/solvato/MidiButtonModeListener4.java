package solvato;

final class MidiButtonModeListener4 implements ButtonModeListener3 {
		
	private MidiOutput midiDevice;
	
		MidiButtonModeListener4(final MidiOutput pOwner) {
			midiDevice=pOwner;
		}
			
		public final void buttonModeChanged(int pNewMode) {
			midiDevice.sendMidiOut(MidiOutput.buttonModeOutput, pNewMode==1);
		}
		
	}
