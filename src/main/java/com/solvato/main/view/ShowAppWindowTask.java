/*
 * When run, shows the shared SetupDialog instance; the class keeps no state.
 */
package com.solvato.main.view;

import solvato.SetupDialog;

final class ShowAppWindowTask implements Runnable {

	ShowAppWindowTask(MainWindow2 dialog) {
	}

	public final void run() {
		SetupDialog.getInstance().setVisible(true);
	}
}
