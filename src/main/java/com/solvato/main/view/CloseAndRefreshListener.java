/*
 * Action handler that re-enables the main window and closes and disposes the activation popup.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAndRefreshListener implements ActionListener {

    private ActivationPopup dialog;

    CloseAndRefreshListener(ActivationPopup aDialog) {

        super();
        dialog = aDialog;
    }

    public final void actionPerformed(ActionEvent e) {

        MainWindow2.getInstance().setEnabled(true);
        dialog.setVisible(false);
        dialog.dispose();

        // The popup's activated flag is still read after dispose, and only a popup that is not
        // activated triggers an update check on the main window.
        if (!dialog.activated) {
            MainWindow2.getInstance().checkForUpdates();
        }
    }
}
