/*
 * Controller action that fires the registered sampleplayer.slot8_on action when the incoming value
 * is above the mixer's threshold, and sampleplayer.slot8_off otherwise.
 */
package solvato;

import javax.swing.Action;

/**
 * Switches sample player slot 8 on or off depending on the controller value.
 */
final class SamplePlayerSlot8Action extends OverridableAction {

    private Mixer output;

    SamplePlayerSlot8Action(Mixer o) {
        output = o;
    }

    @Override
    public final void actionPerformed(ActionContext c, int event) {
        int deviceID = c.getValue();

        // The test is strictly greater, so a value equal to the threshold counts as off: with a
        // threshold of 64, 65 turns the slot on and 64 turns it off.
        if (deviceID > output.threshold) {
            Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot8_on");
            // Both actions are looked up on every call and fired with a null event.
            action.actionPerformed(null);
        } else {
            Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot8_off");
            action.actionPerformed(null);
        }
    }
}
