/*
 * Expands the tree path being hovered over during a drag when the drop target's one-shot 600 ms
 * timer fires.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpandTimerListener implements ActionListener {
	private FileArchiveDropTarget dropTarget;

	ExpandTimerListener(FileArchiveDropTarget fileArchiveDropTarget) {
		this.dropTarget = fileArchiveDropTarget;
	}

	public final void actionPerformed(ActionEvent e) {
		// the visible root row is never expanded
		if (dropTarget.tree.isRootVisible()) {
			if (dropTarget.tree.getRowForPath(dropTarget.hoverPath) == 0) {
				return;
			}
		}
		// Runs for any row other than a visible root, including when the root is hidden.
		dropTarget.tree.expandPath(dropTarget.hoverPath);
	}
}
