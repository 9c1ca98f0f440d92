/*
 * Maps an incoming control value to one of two registered sample-player actions for slot 4. Values
 * strictly above the output's threshold fire slot4_on, and all other values fire slot4_off.
 */
package solvato;

import javax.swing.Action;

final class SlotFourAction extends OverridableAction {

    private Mixer midiOutput;

    SlotFourAction(Mixer midiOutput) {
        super();

        this.midiOutput = midiOutput;
    }

    @Override
    public final void actionPerformed(ActionContext eventContext, int loopNumber) {
        int midiCC = eventContext.getValue();
        Action action = null;

        // A value equal to the threshold counts as off. The lookup result is used without a null
        // check, so both action names must be registered, and the actions are invoked with a null
        // event.
        if (midiCC > midiOutput.threshold) {
            action =
                ActionRegistry.getInstance().getActionMap().get(
                    "sampleplayer.slot4_on");
            action.actionPerformed(null);
        }
        else {
            action =
                ActionRegistry.getInstance().getActionMap().get(
                    "sampleplayer.slot4_off");
            action.actionPerformed(null);
        }
    }
}
