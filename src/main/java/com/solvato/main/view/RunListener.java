/*
 * Closes the DemoContinueDialog given at construction whenever the attached control fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunListener implements ActionListener
{
    private DemoContinueDialog target;

    RunListener(DemoContinueDialog b)
    {
        target = b;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        target.close();
    }
}
