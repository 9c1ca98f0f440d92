/*
 * When the window it watches is closing, disposes the dialog held by the DemoActivationDialog
 * given at construction.
 */
package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowCloseListener extends WindowAdapter
{
    private DemoActivationDialog target;

    MainWindowCloseListener(DemoActivationDialog x)
    {
        target = x;
    }

    @Override
    public final void windowClosing(WindowEvent evt)
    {
        target.dialog.dispose();
    }
}
