package solvato;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the skin selected in the skin table.
 */
final class SkinSelectionListener implements ListSelectionListener {

	private SkinTable table;

	SkinSelectionListener(SkinTable table) {
		this.table = table;
	}

	public final void valueChanged(ListSelectionEvent e) {
		this.table.applySelection();
	}
}
