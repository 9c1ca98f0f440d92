/*
 * Opens the purchase page through the stored continue dialog whenever the action fires. The event
 * is not read.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JComponentActionListener implements ActionListener {

	private DemoContinueDialog dialog;

	JComponentActionListener(DemoContinueDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.openPurchasePage();
	}
}
