/*
 * Passes button mode changes to the mixer's MIDI output on the BUTTON_MODE_OUT channel.
 */
package solvato;

// ##########################################################################################################################
// Class MidiButtonModeListener2: sends the button mode to the MIDI output.
//
final class MidiButtonModeListener2 implements ButtonModeListener3
{
	private Mixer		owner;
	
	// ------------------------------------------------------------------------------------------------------------------
	MidiButtonModeListener2(Mixer owner)
    {
		super();
		this.owner = owner;
    }
    
	public final void buttonModeChanged(int mode)
	{
		// Mode 1 sends true; every other mode sends false.
		owner.sendMidiOut(Mixer.BUTTON_MODE_OUT, mode == 1);
	}
}
