/*
 * When the window it watches is closing, calls closeDialog on the DemoContinueDialog given at
 * construction.
 */
package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
    private DemoContinueDialog target;

    WindowCloseListener(DemoContinueDialog a)
    {
        target = a;
    }

    @Override
    public final void windowClosing(WindowEvent evt)
    {
        target.closeDialog();
    }
}
