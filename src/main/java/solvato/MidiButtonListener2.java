package solvato;

/**
 * Listens to the midi button.
 */
final class MidiButtonListener2 implements ButtonModeListener3 {
    
    private Mixer midiOut;


    /**
     * Creates a new listener.
     * 
     * @param midiOut       the outputconfiguration to send the MIDI events to
     */
    MidiButtonListener2(final Mixer midiOut) {
        this.midiOut = midiOut;
    }
    
    // From ButtonModeListener3
    public final void buttonModeChanged(final int mode) {
        // Only mode 1 switches the mode control on; every other mode sends off.
        this.midiOut.sendMidiOut(Mixer.MODE_CONTROL,  mode == 1);
    }
}
