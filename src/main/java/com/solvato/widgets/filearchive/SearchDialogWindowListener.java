/*
 * Whenever the search dialog becomes active, focuses the full-text field with its text selected so
 * typing replaces the previous query, and makes OK the root pane's default button again so Enter
 * starts the search.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SearchDialogWindowListener extends WindowAdapter {
	private FileArchiveSearchPanel owner;
	SearchDialogWindowListener(final FileArchiveSearchPanel owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void windowActivated(WindowEvent event) {
		owner.fullField.requestFocus();
		owner.fullField.selectAll();
		if (owner.dialog.getRootPane() != null) {
			owner.dialog.getRootPane().setDefaultButton(owner.okButton);
		}
	}

}
