/*
 * Button handler that asks the owning demo activation dialog to quit the application, whatever the
 * event holds.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DemoActivationRefreshListener implements ActionListener {

    private DemoActivationDialog owner;

    DemoActivationRefreshListener(DemoActivationDialog aDialog) {

        super();
        owner = aDialog;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.quitApplication();
    }
}
