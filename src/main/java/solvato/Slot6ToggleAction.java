/*
 * MIDI action for sample slot 6. A note-on message fires the registry action
 * "sampleplayer.slot6_on", and any other command fires "sampleplayer.slot6_off".
 */
package solvato;

import javax.swing.Action;

final class Slot6ToggleAction extends OverridableAction {
    
    Slot6ToggleAction(Mixer mixer) {
    }
    
    public final void actionPerformed(ActionContext context,int count) {
        if(context.getMessage().getCommand()==CommandCodes.NOTE_ON_STATUS) {
            Action action;
            (action=ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot6_on")).actionPerformed(null);
        } else {
            Action action;
            (action=ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot6_off")).actionPerformed(null);
        }
    }
}
