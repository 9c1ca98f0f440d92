/*
 * Any action calls quit(true) on the MainWindow2 instance; the dialog passed in is ignored.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableModeListener implements ActionListener {
    EnableModeListener(ActivationDialog owner) {
    }

    public final void actionPerformed(ActionEvent event) {
        MainWindow2.getInstance().quit(true);
    }
}
