/*
 * Maps a MIDI value onto the ninth sample slot: above the mixer threshold it runs the registered
 * slot9_on action, otherwise slot9_off.
 */
package solvato;

import javax.swing.Action;

final class Slot9ToggleAction2 extends OverridableAction {

    private Mixer sampler;

    Slot9ToggleAction2(Mixer mo) {
        sampler = mo;
    }

    @Override
    public final void actionPerformed(ActionContext stroke, int mode) {
        int velocity = stroke.getValue();
        // A value equal to the threshold counts as off; each action is run with a null event.
        if (velocity > sampler.threshold) {
    		Action sampleAction = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot9_on");
    		sampleAction.actionPerformed(null);
        } else {
    		Action sampleAction = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot9_off");
    		sampleAction.actionPerformed(null);
        }
    }
}
