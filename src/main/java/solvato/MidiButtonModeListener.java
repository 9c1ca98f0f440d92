/*
 * Forwards button mode changes to the mixer as the on/off state of its mode button control, which
 * is on only for mode 1.
 */
package solvato;

final class MidiButtonModeListener
    implements ButtonModeListener3
{

    MidiButtonModeListener(Mixer midioutput)
    {
        midiOut = midioutput;
    }

    private Mixer midiOut;

    public final void buttonModeChanged(int i)
    {
        midiOut.sendMidiOut(Mixer.modeButtonControl, i == 1);
    }
}
