/*
 * Takes the main window out of fullscreen, then disposes the dialog in the first slot of the
 * shared array if one is set. The array lets the dialog be assigned after this listener is
 * created.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CloseDialogListener implements ActionListener
{
    private JDialog[] dialogs;
    private MainWindow2 owner;

    CloseDialogListener(MainWindow2 f, JDialog[] d)
    {
        owner = f;
        dialogs = d;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        owner.setFullscreen(false);
        if (dialogs[0] != null)
            dialogs[0].dispose();
    }
}
