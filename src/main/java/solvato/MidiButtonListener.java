/*
 * Relays button mode changes to the mixer as a MIDI out on MODE_BUTTON, switched on only when the
 * mode is 1.
 */
package solvato;

final class MidiButtonListener implements ButtonModeListener3
{
	private Mixer midi;
	MidiButtonListener(Mixer midi)
	{
		this.midi = midi;
	}

	public final void buttonModeChanged(int mode)
	{
		midi.sendMidiOut(Mixer.MODE_BUTTON, mode == 1);
	} // end of buttonModeChanged()
}
