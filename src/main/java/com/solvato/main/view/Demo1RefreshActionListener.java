/*
 * Button handler that closes the dialog owning the given Demo1Panel by calling closeDialog on the
 * panel's owner field.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Demo1RefreshActionListener implements ActionListener {

    private Demo1Panel owner;

    Demo1RefreshActionListener(Demo1Panel aPanel) {

        owner = aPanel;
    }

    public final void actionPerformed(ActionEvent e) {

        owner.owner.closeDialog();
    }
}
