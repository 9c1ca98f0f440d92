package com.solvato.widgets.filearchive;

import solvato.SelectionTarget;

final class EditCellRunnable implements Runnable {
	private ArchiveTable table;

	EditCellRunnable(final ArchiveTable table) {
		this.table = table;
	}

	public final void run() {
		if (!(this.table.table.isEditing())) {
			SelectionTarget.forPanel((FileArchivePanel) null).select(this.table.table.getSelectedItems()[0]);
			return;
		}
		this.table.table.getCellEditor().stopCellEditing();
		return;
	}
}
