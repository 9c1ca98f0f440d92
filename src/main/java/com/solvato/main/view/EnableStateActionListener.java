/*
 * On every action, enables the owner dialog's action button only while DemoDialog.isInputValid
 * accepts that dialog's input, and disables it otherwise.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableStateActionListener implements ActionListener {

    private RegistrationCard2Panel owner;

    EnableStateActionListener(RegistrationCard2Panel aPanel) {

        owner = aPanel;
    }

    public final void actionPerformed(ActionEvent e) {

        owner.owner.actionButton.setEnabled(DemoDialog.isInputValid(owner.owner));
    }
}
