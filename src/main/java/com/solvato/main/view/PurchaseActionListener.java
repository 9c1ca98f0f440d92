/*
 * Calls ActivationPopup.purchase for the popup given at construction, opening the purchase page,
 * whenever its control fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PurchaseActionListener implements ActionListener
{
    private ActivationPopup target;

    PurchaseActionListener(ActivationPopup p)
    {
        target = p;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        ActivationPopup.purchase(target);
    }
}
