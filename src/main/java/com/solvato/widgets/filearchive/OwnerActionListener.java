/*
 * Starts a search on the owning search panel for every action event it receives, without reading
 * the event's details.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListener implements ActionListener {
	/** instance of the owning class */
	private FileArchiveSearchPanel owner;

	OwnerActionListener(FileArchiveSearchPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.startSearch();
	}
}
