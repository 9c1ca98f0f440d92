/*
 * Starts playback once a load reports success and the player has auto-advance on.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Starts playing when loading is done and auto play is set.
 */
final class TaskDoneListener6 implements PropertyChangeListener {
	
	private TrackLoadHandler owner;

    TaskDoneListener6(final TrackLoadHandler owner) {
    	this.owner = owner;
    }

    public final void propertyChange(final PropertyChangeEvent e) {
    	// All other property names are ignored.
    	if (e.getPropertyName().equals("task_done")) {
    		// The new value is unboxed as a Boolean that reports whether loading succeeded.
    		final boolean loadingOk = (Boolean) e.getNewValue();
			if ((loadingOk) && (this.owner.player.isAutoAdvance())) {
				this.owner.player.startPlayback(true, false);
			}
    	}
    }
}
