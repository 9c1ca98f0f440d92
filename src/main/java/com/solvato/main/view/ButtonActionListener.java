/*
 * Opens and shows the activation dialog, owned by the main window, each time the attached control
 * fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener
{
    private ActivationPopup target;

    ButtonActionListener(ActivationPopup p)
    {
        target = p;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        ActivationDialog.getInstance(MainWindow2.getInstance()).setVisible(true);
    }
}
