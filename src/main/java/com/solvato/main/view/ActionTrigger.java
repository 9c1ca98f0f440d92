/*
 * Closes the DemoDialog given at construction whenever the control this listener is attached to
 * fires an action.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionTrigger implements ActionListener
{
    private DemoDialog target;

    ActionTrigger(DemoDialog x)
    {
        target = x;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        target.closeDialog();
    }
}
