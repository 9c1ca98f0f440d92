/*
 * Action handler that passes its frame-closing dialog to the static FrameClosingDialog.cancel
 * method on every event.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener implements ActionListener {

    private FrameClosingDialog dialog;

    DialogActionListener(FrameClosingDialog aDialog) {

        dialog = aDialog;
    }

    public final void actionPerformed(ActionEvent e) {

        FrameClosingDialog.cancel(dialog);
    }
}
