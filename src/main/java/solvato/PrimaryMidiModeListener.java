package solvato;

final class PrimaryMidiModeListener implements ButtonModeListener3 {
	private Deck midiSender;

    PrimaryMidiModeListener(final Deck midiSender) {
        this.midiSender = midiSender;
    }

    public final void buttonModeChanged(final int mode) {
        midiSender.sendMidiOut(Deck.PRIMARY_MIDI_MODE, mode==1);
    }
}
