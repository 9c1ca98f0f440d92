/*
 * On a mouse press, clears all selections in the target unless the preview-play toggle is
 * currently selected; a selected toggle leaves the selections as they are.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SelectionMouseAdapter extends MouseAdapter {
	private PreviewPlayButton toggle;

	private SelectionTarget target;

	SelectionMouseAdapter(final PreviewPlayButton toggle, final SelectionTarget target) {
		super();
		this.toggle = toggle;
		this.target = target;
	}

	@Override
	public final void mousePressed(final MouseEvent evt) {
		//PLayer wird gedrueckt => Alle Selections aufheben
		if (!toggle.isSelected()) {
			target.clearSelection();
		}
	}
}
