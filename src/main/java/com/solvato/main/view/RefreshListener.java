/*
 * Returns the dialog that owns the registration panel to its start card whenever the attached
 * control fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener
{
    private RegistrationCard2Panel target;

    RefreshListener(RegistrationCard2Panel r)
    {
        target = r;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        target.owner.showStartCard();
    }
}
