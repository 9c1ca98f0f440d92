package solvato;

final class SeekAction extends OverridableAction {

    private Mixer output;

    SeekAction(Mixer midiOutput) {
        output = midiOutput;
    }

    /**
     * Resets the seek slider of the second sound player when the controller
     * value is above 64.
     *
     * @param midiContext A pileup of semantic facts.
     * @param event The external's event.
     */
    @Override
    public final void actionPerformed(ActionContext midiContext, int event) {
        int firerValue = midiContext.getValue();
        // Only values of 65 and above reset; for those the second player seeks back to position 0.
        if (firerValue > 64) {
            SoundPlayerPanel soundPlayer = output.getSoundPlayer2();
            soundPlayer.getProgressModel().seekTo(0);
        }
    }
}
