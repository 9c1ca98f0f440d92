/*
 * Runnable that commits the owner table's active cell edit with stopCellEditing, or, when no edit
 * is active, passes the first selected track to SelectionTarget.forPanel(null).
 */
package com.solvato.widgets.filearchive;

import solvato.SelectionTarget;

final class EditCellRunnable implements Runnable {
	private EditCellAction table;

	EditCellRunnable(final EditCellAction table) {
		this.table = table;
	}

	public final void run() {
		if (!(this.table.owner.isEditing())) {
			SelectionTarget.forPanel((FileArchivePanel) null).select(this.table.owner.getSelectedTracks()[0]);
			return;
		}
		this.table.owner.getCellEditor().stopCellEditing();
		return;
	}
}
