/*
 * Closes the dialog through the panel's owner whenever the bound action fires. The event itself is
 * not read.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegateActionListenerD implements ActionListener {

	private RegistrationCard2Panel panel;

	DelegateActionListenerD(RegistrationCard2Panel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.owner.closeDialog();
	}
}
