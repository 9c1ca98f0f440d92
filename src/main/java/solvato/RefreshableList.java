package solvato;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JScrollPane;

/**
 * A scrolled list that shows a wait cursor and is disabled while it is refreshed.
 */
final class RefreshableList {

	private TableListAdapter adapter;

	private JScrollPane scrollPane;

	RefreshableList(TableListAdapter adapter) {
		this.adapter = adapter;
		this.scrollPane = new JScrollPane(adapter.getTable());
	}

	final void setListBackground(Color color) {
		this.adapter.getTable().setBackground(color);
		this.scrollPane.getViewport().setBackground(color);
	}

	final Component getComponent() {
		return this.scrollPane;
	}

	final void setRefreshing(boolean refreshing) {
		this.adapter.getTable().setEnabled(!refreshing);
		this.scrollPane.setCursor(refreshing ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
	}
}
