/*
 * Schedules a SlotClickTask for the given index on the Swing event thread, and clears the mixer's
 * pending flag before that task runs.
 */
package solvato;

import javax.swing.SwingUtilities;

final class DeferredAction extends OverridableAction {
	final Mixer owner;
	
	DeferredAction(Mixer owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionContext ctx, int index) {
		SwingUtilities.invokeLater(new SlotClickTask(this, index));	

		owner.actionPending = false;
	}

}
