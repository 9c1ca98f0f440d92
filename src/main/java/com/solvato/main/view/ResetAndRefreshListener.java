/*
 * Button handler that asks the owning demo activation dialog to open the free edition page on
 * every action.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAndRefreshListener implements ActionListener {

    private DemoActivationDialog owner;

    ResetAndRefreshListener(DemoActivationDialog aDialog) {

        super();
        owner = aDialog;
    }

    public final void actionPerformed(ActionEvent e) {

        owner.openFreeEditionPage();
    }
}
