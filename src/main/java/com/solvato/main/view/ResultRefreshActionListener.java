/*
 * Button handler that closes the dialog owning the given RegistrationResultPanel through that
 * dialog's closeDialog method.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResultRefreshActionListener implements ActionListener {

    private RegistrationResultPanel owner;

    ResultRefreshActionListener(RegistrationResultPanel aPanel) {

        owner = aPanel;
    }

    public final void actionPerformed(ActionEvent e) {

        owner.owner.closeDialog();
    }
}
