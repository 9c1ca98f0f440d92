/*
 * Action handler that gets the activation dialog for the main window, keeps it above other windows
 * and shows it. The popup passed to the constructor is not stored.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenWindowActionListener implements ActionListener {

    OpenWindowActionListener(ActivationPopup aPopup) {
    }

    public final void actionPerformed(ActionEvent e) {

        ActivationDialog registrationDialog = ActivationDialog.getInstance(MainWindow2.getInstance());

        registrationDialog.setAlwaysOnTop(true);
        registrationDialog.setVisible(true);
    }
}
