package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * This adapter shows a hand cursor when the user moves over the panel's hand
 * area.
 */
final class HandCursorMouseListener extends MouseMotionAdapter {
	// Instance members.
	private PanelFactory panel = null;

	/**
     * This constructor initializes this listener.
     * 
     * @param panel
     *            The panel whose cursor is changed.
     */
    HandCursorMouseListener(PanelFactory panel) {
		super();
		this.panel = panel;
	}

	/**
     * This method configures the panel cursor.
     * 
     * @param me
     *            The mouse event.
     */
    @Override
    public final void mouseMoved(MouseEvent me) {
		// The point is in the panel's own coordinates, like the hot area; outside it the default
		// cursor is restored so the hand does not stay.
		if (this.panel.hotArea.contains(me.getPoint())) {
			this.panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			this.panel.setCursor(Cursor.getDefaultCursor());
		}
	}
}
