package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener
{
    private PurchaseDialog target;

    ButtonActionListener(PurchaseDialog p)
    {
        target = p;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        PurchaseDialog.activate(target);
    }
}
