/*
 * Turns a controller message into the registered sample slot one action: a note-on command fires
 * "sampleplayer.slot1_on", and any other command fires "sampleplayer.slot1_off".
 */
package solvato;

import javax.swing.Action;

/**
 * Toggles SampleSlot #1's play/stop button state.<br>
 * 
 *
 */
final class SlotOneToggleAction extends OverridableAction {
	
	SlotOneToggleAction(Mixer owner) {
		// not used
	}

	@Override
	public final void actionPerformed(ActionContext context, int steps) {
		if(context.getMessage().getCommand() == CommandCodes.NOTE_ON_STATUS) {
			// Switch on
			Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot1_on");
			// A null event is passed, so the registered action gets no source or command from it.
			action.actionPerformed(null);
		}
		else {
			// Switch off
			Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot1_off");
			action.actionPerformed(null);
		}
	}
	
}
