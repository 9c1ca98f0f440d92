/*
 * Action that simulates a left-button press on the navigation toggle button at position 12 of the
 * array it was given. The press is delivered straight to that button's own mouse-event processing.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/** Simulates click on component no. 12.
 */
final class ComponentClick12Action extends BaseAction {
	
  private NaviToggleButton[] components;
	
	ComponentClick12Action(final PlayerActionBindings pOwner, final int pPlayerID, NaviToggleButton[] pComponents) {
		super(401);
		components=pComponents;
	}
	
	@Override
	public final void actionPerformed(ActionEvent pEvent) {
		NaviToggleButton actionComponent=components[12];
		// Fire MousePressedEvent
		MouseEvent m=new MouseEvent(actionComponent, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1);
		// Only a MOUSE_PRESSED event with click count 1 at (1,1) is delivered; no release or click
		// event follows.
		actionComponent.processMouseEvent(m);
	}
	
}
