package solvato;

final class MidiButtonModeListener
    implements ButtonModeListener3
{

    MidiButtonModeListener(MidiOutput midioutput)
    {
        midiOut = midioutput;
    }

    private MidiOutput midiOut;

    public final void buttonModeChanged(int i)
    {
        midiOut.sendMidiOut(MidiOutput.modeButtonControl, i == 1);
    }
}
