/*
 * A change listener that turns each change event into a redraw of the fading display's line
 * position.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRefreshListener implements ChangeListener {

	private SkinFadingDisplay target;

	ChangeRefreshListener(SkinFadingDisplay skinFadingDisplay) {
		target = skinFadingDisplay;
	}
	public final void stateChanged(ChangeEvent evt) {
		target.updateLinePosition();
	}
}
