/*
 * Passes the window given at construction to MainWindow2.handleClose whenever the attached control
 * fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerCloseListener implements ActionListener
{
    private MainWindow2 target;

    OwnerCloseListener(MainWindow2 f)
    {
        target = f;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        MainWindow2.handleClose(target);
    }
}
