/*
 * Opens the purchase page through DemoDialog for the dialog given at construction whenever its
 * control fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrFunctionListener implements ActionListener
{
    private DemoDialog target;

    BrFunctionListener(DemoDialog d)
    {
        target = d;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        DemoDialog.openPurchasePage(target);
    }
}
