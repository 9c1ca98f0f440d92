package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The buy button of the demo activation dialog: opens the purchase page. */
final class DemoBuyListener implements ActionListener {

    private DemoActivationDialog owner;

    DemoBuyListener(DemoActivationDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.openPurchasePage();
    }
}
