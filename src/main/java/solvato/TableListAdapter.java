package solvato;

import javax.swing.JTable;

/**
 * Hands a table to a RefreshableList as its list.
 */
final class TableListAdapter {

	private JTable table;

	TableListAdapter(JTable table) {
		this.table = table;
	}

	final JTable getTable() {
		return this.table;
	}
}
