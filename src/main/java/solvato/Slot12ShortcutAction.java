/*
 * Each call looks up the slot 12 on or off action by name in the shared registry and runs it with
 * a null event.
 */
package solvato;

import javax.swing.Action;

/**
 * Switches sample player slot 12 on or off depending on the incoming command.
 */
final class Slot12ShortcutAction extends OverridableAction {

    Slot12ShortcutAction(Mixer mixer) {
    }

    @Override
    public final void actionPerformed(ActionContext actionContext, int result) {
        // Only a note-on command switches the slot on, and every other command switches it off;
        // both names must be registered, or the lookup yields null.
        if (actionContext.getMessage().getCommand() == CommandCodes.NOTE_ON_STATUS) {
            Action act = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot12_on");
            act.actionPerformed(null);
        } else {
            Action act = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot12_off");
            act.actionPerformed(null);
        }
    }
}
