/*
 * Asks DemoDialog to show its activation dialog for the given dialog whenever the attached control
 * fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener
{
    private DemoDialog target;

    SaveActionListener(DemoDialog d)
    {
        target = d;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        DemoDialog.showActivationDialog(target);
    }
}
