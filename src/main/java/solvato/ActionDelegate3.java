/*
 * Swing action that, when fired, asks its play-list table to delete whatever files are currently
 * selected in it.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ActionDelegate3 extends AbstractAction {
	private PlayListTable2 target;

	ActionDelegate3(PlayListTable2 table, String name) {
		super(name);
		this.target = table;
	}

	public final void actionPerformed(ActionEvent event) {
		this.target.deleteSelectedFiles();
	}
}
