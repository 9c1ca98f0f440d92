/*
 * Maps an incoming message to the sample player's slot 5: a note-on command runs slot5_on, and any
 * other command runs slot5_off.
 */
package solvato;

import javax.swing.Action;

final class SamplePlayerSlotAction extends OverridableAction {
    SamplePlayerSlotAction(Mixer mixer__) {

    }

    /**
     * Both actions are looked up by name in the registry's action map and invoked with a null
     * event.
     */
    public final void actionPerformed(ActionContext context, int mode) {
        if (context.getMessage().getCommand() == CommandCodes.NOTE_ON_STATUS)
        {
            Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot5_on");
            action.actionPerformed(null);
        }
        else
        {
            Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot5_off");
            action.actionPerformed(null);
        }
    }
}
