package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PurchaseActionListener implements ActionListener
{
    private PurchaseDialog target;

    PurchaseActionListener(PurchaseDialog p)
    {
        target = p;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        PurchaseDialog.purchase(target);
    }
}
