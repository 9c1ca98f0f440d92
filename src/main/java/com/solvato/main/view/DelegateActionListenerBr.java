/*
 * Sends any action event to DemoDialog.switchToProgressCard for the stored dialog. The event's
 * details are not inspected.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegateActionListenerBr implements ActionListener {

	private DemoDialog dialog;

	DelegateActionListenerBr(DemoDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		DemoDialog.switchToProgressCard(dialog);
	}
}
