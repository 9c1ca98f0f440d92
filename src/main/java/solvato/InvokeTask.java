package solvato;

/**
 * Moves the crossfader to the controller's value (0-127 over the fader's range).
 */
final class InvokeTask implements Runnable {

    private int value;

    InvokeTask(InvokeLaterAction3 owner, int playerId, int value) {
        this.value = value;
    }

    public final void run() {
        MixerPanel.getInstance().getMidPanel().getCrossfader().setFromMidi(value);
    }
}
