/*
 * Makes a SelectableButton selected only while the right mouse button is held: a right press
 * selects it and a right release deselects it. Other buttons are ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickSelectListener
	extends MouseAdapter {
	//------------------------------------------
	private SelectableButton target;

	//------------------------------------------
	RightClickSelectListener(SelectableButton target) {
		super();
		this.target = target;
	}

	//------------------------------------------
	public final void mouseReleased(MouseEvent evt) {

		if (SwingUtilities.isRightMouseButton(evt)) {

			target.setSelected(false);
		}
	}

	public final void mousePressed(MouseEvent evt) {
		if (SwingUtilities.isRightMouseButton(evt)) {
			target.setSelected(true);
		}
	}

}
// of class RightClickSelectListener
