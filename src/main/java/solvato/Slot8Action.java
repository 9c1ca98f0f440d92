/*
 * MIDI-driven action for sample player slot 8. A note-on message fires the registered
 * "sampleplayer.slot8_on" action, and any other command fires "sampleplayer.slot8_off". The mixer
 * and the command argument are not used.
 */
package solvato;

import javax.swing.Action;

// ##########################################################################################################################
// Class Slot8Action: switches sample player slot 8 on or off.
//
final class Slot8Action extends OverridableAction
{
	// ------------------------------------------------------------------------------------------------------------------
	Slot8Action(Mixer mixer)
    {
    }
    
	@Override
	public final void actionPerformed(ActionContext ctx, int command)
    {
		if(ctx.getMessage().getCommand() == CommandCodes.NOTE_ON_STATUS)
		{
			Action action;
			(action = (ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot8_on"))).actionPerformed(null);
		}
		else
		{
			Action action;
			(action = (ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot8_off"))).actionPerformed(null);
		}
    }
}
