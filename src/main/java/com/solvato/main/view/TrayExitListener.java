package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrayExitListener implements ActionListener {
	private TrayMenu owner;

	TrayExitListener(TrayMenu owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent evt) {
		owner.tray.removeTrayIcon(owner.trayIcon);
		owner.setTrayVisible(false);
	}
}
