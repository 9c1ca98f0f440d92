/*
 * Forwards each button mode change to the mixer as the primary MIDI mode, switched on only when
 * the mode equals 1.
 */
package solvato;

final class PrimaryMidiModeListener implements ButtonModeListener3 {
	private Mixer midiSender;

    PrimaryMidiModeListener(final Mixer midiSender) {
        this.midiSender = midiSender;
    }

    public final void buttonModeChanged(final int mode) {
        midiSender.sendMidiOut(Mixer.PRIMARY_MIDI_MODE, mode==1);
    }
}
