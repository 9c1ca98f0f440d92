/*
 * On any action, calls stop(false) and then setActive(false) on the object held in the owning
 * SilenceTimerListener's owner field.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Stops the owner's timer and deactivates it. */
final class StopPlaybackListener implements ActionListener {
	
	private SilenceTimerListener owner;
	
	StopPlaybackListener(final SilenceTimerListener pOwner) {
		owner=pOwner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		owner.owner.stop(false);
		owner.owner.setActive(false);
	}

}
