package solvato;

final class MidiButtonListener implements ButtonModeListener3
{
	private MidiOutput midi;
	MidiButtonListener(MidiOutput midi)
	{
		this.midi = midi;
	}

	public final void buttonModeChanged(int mode)
	{
		midi.sendMidiOut(MidiOutput.MODE_BUTTON, mode == 1);
	} // end of buttonModeChanged()
}
