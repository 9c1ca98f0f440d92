/*
 * Scrolls a CardPanel's viewport while something is dragged over it. Each dragOver accepts the
 * drag with its current action and moves the view one fixed step in a single direction, clamped so
 * the view never leaves its bounds. Drops go straight to the default DropTarget handling.
 */
package solvato;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.JViewport;

final class AutoScrollDropTarget extends DropTarget {
	private CardPanel scrollPane;
	private int direction;
	/**
	 * Step size in pixels for each dragOver event; only the side matching the direction is read,
	 * e.g. top for direction 0.
	 */
	private Insets margin = new Insets(5, 5, 5, 5);

	/**
	 * Constructor for AutoScrollDropTarget.
	 */
	public AutoScrollDropTarget(CardPanel scrollPane, int direction) {
		super();
		this.scrollPane = scrollPane;
		this.direction = direction;
	}

	/**
	 * @see java.awt.dnd.DropTarget#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public synchronized final void drop(DropTargetDropEvent dtde) {
		// Defaultmethode direkt aufrufen
		super.drop(dtde);
	}

	/**
	 * @see java.awt.dnd.DropTarget#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public synchronized final void dragOver(DropTargetDragEvent dtde) {
		// Drag-accept
		dtde.acceptDrag(dtde.getDropAction());
		// Component nun im scrollPane suchen
		JViewport viewPort;
		// Without a viewport nothing scrolls, but the drag has already been accepted above.
		if((viewPort = scrollPane.getViewport()) != null) {
			Component component = viewPort.getView();
			// Aktuelle Position lesen
			Point viewPosition = viewPort.getViewPosition();
			int viewHeight = viewPort.getExtentSize().height;
			int viewWidth = viewPort.getExtentSize().width;
			// Neue Position setzen: 0 = oben, 1 = unten, 2 = links, 3 = rechts
			switch (direction) {
				case 0 :
					viewPort.setViewPosition(
						new Point(viewPosition.x, Math.max(viewPosition.y - margin.top, 0)));
					break;
				// Downward scrolling caps y at view height minus visible height and floors it at
				// 0. For example, y 195, view 300 and extent 100 give min(200, 200) = 200. A view
				// shorter than its extent makes the cap negative, and max pins it to 0.
				case 1 :
					viewPort.setViewPosition(
						new Point(
							viewPosition.x,
							Math.max(Math.min(viewPosition.y + margin.bottom, component.getHeight() - viewHeight), 0)));
					break;
				case 2 :
					viewPort.setViewPosition(
						new Point(Math.max(viewPosition.x - margin.left, 0), viewPosition.y));
					break;
				case 3 :
					viewPort.setViewPosition(
						new Point(Math.max(Math.min(viewPosition.x + margin.right, component.getWidth() - viewWidth), 0), viewPosition.y));
					break;
				// Any direction outside 0 to 3 leaves the view where it is.
				default :
					break;
			} // / ni de switch-case
		} // / ni de if
	} // / ni de la metodo
} // / ni du classe
