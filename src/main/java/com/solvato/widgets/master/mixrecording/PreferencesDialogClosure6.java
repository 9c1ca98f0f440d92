package com.solvato.widgets.master.mixrecording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Browse button for the output folder. */
final class PreferencesDialogClosure6 implements ActionListener {
    private PreferencesDialog dialog;

    PreferencesDialogClosure6(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.browseForOutputDir();
    }
}
