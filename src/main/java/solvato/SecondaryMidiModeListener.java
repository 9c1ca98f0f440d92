/*
 * Forwards each button mode change to the mixer as the secondary MIDI mode, switched on only when
 * the mode equals 1.
 */
package solvato;

final class SecondaryMidiModeListener implements ButtonModeListener3 {
	private Mixer midiSender;

    SecondaryMidiModeListener(final Mixer midiSender) {
        this.midiSender = midiSender;
    }

    public final void buttonModeChanged(final int mode) {
        midiSender.sendMidiOut(Mixer.SECONDARY_MIDI_MODE, mode==1);
    }
}
