package com.solvato.widgets.master.mixrecording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Apply button of the recording preferences. */
final class PreferencesDialogClosure3 implements ActionListener {
    private PreferencesDialog dialog;

    PreferencesDialogClosure3(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.apply();
    }
}
