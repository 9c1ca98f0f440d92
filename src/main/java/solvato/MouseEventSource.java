package solvato;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * A source of mouse events.
 */
interface MouseEventSource {
		
	/**
     * Adds the specified mouse listener to receive mouse events from this component.
     * 
     * @param l  the mouse listener
     * @see MouseEvent
     */
	void addMouseListener(MouseListener l);
	
	/**
     * Adds the specified mouse motion listener to receive mouse motion events
     * from this component.
     * 
     * @param l  the mouse motion listener
     * @see MouseEvent
     */
	void addMouseMotionListener(MouseMotionListener l);
	
	/**
	 * Notifies about a drag.
	 * @param deltaX the horizontal value
	 * @param deltaY the vertical value
	 * @param modifiers the modifiers
	 */
	void notifyDrag(int deltaX, int deltaY, int modifiers);
}
