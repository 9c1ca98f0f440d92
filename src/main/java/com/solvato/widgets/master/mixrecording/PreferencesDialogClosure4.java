package com.solvato.widgets.master.mixrecording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Cancel button of the recording preferences. */
final class PreferencesDialogClosure4 implements ActionListener {
    private PreferencesDialog dialog;

    PreferencesDialogClosure4(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
