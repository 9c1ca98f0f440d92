/*
 * Removes owner.trayIcon from owner.tray, then marks the tray hidden through
 * setTrayVisible(false), in that order.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrayExitListener implements ActionListener {
	private TrayController owner;

	TrayExitListener(TrayController owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent evt) {
		owner.tray.remove(owner.trayIcon);
		owner.setTrayVisible(false);
	}
}
