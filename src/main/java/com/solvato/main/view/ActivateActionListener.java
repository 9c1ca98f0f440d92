package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The activate button of the registration result card: opens the activation dialog. */
final class ActivateActionListener implements ActionListener {

    private RegistrationResultPanel owner;

    ActivateActionListener(RegistrationResultPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        DemoDialog.showActivationDialog(owner.owner);
    }
}
