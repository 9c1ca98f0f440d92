package solvato;

import javax.swing.SwingUtilities;

/**
 * Starts a player task when the controller value rises above the threshold
 * and a stop task when it falls back.
 */
final class PadToggleListener extends OverridableAction {

    final Mixer mixer;

    PadToggleListener(Mixer m) {
        mixer = m;
    }

    @Override
    public final void actionPerformed(ActionContext midiContext, int event) {
        int deviceID = midiContext.getValue();
        // event is 1-based, so player 1 uses slot 0 of playerPressed; the start task fires once
        // until the value drops.
        if (deviceID > mixer.threshold) {
            // fire only once until the value drops again
            if (mixer.playerPressed[event - 1] == false) {
                SwingUtilities.invokeLater(new DeferredPlayerTask(this, event));
                mixer.playerPressed[event - 1] = true;
            }
        } else {
            // The stop task is queued for every value at or below the threshold, not only on the
            // first drop.
            SwingUtilities.invokeLater(new PlayerStopTask(this, event));
            mixer.playerPressed[event - 1] = false;
        }
    }
}
