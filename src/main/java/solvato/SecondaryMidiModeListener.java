package solvato;

final class SecondaryMidiModeListener implements ButtonModeListener3 {
	private Deck midiSender;

    SecondaryMidiModeListener(final Deck midiSender) {
        this.midiSender = midiSender;
    }

    public final void buttonModeChanged(final int mode) {
        midiSender.sendMidiOut(Deck.SECONDARY_MIDI_MODE, mode==1);
    }
}
