/*
 * Disposes the dialog held by the DemoActivationDialog given at construction whenever the attached
 * control fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener
{
    private DemoActivationDialog target;

    ForwardingActionListener(DemoActivationDialog dialog)
    {
        target = dialog;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        target.dialog.dispose();
    }
}
