/*
 * Button handler that tells the dialog owning the given RegistrationResultPanel to show its
 * progress card.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuRefreshListener implements ActionListener {

    private RegistrationResultPanel owner;

    MenuRefreshListener(RegistrationResultPanel aPanel) {

        owner = aPanel;
    }

    public final void actionPerformed(ActionEvent e) {

        owner.owner.showProgressCard();
    }
}
