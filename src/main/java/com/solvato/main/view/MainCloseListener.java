/*
 * Passes the window given at construction to MainWindow2.handleClose whenever the attached control
 * fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainCloseListener implements ActionListener
{
    private MainWindow2 target;

    MainCloseListener(MainWindow2 t)
    {
        target = t;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        MainWindow2.handleClose(target);
    }
}
