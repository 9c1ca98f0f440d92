package com.solvato.widgets.master.mixrecording;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Escape: closes the recording preferences without applying them. */
final class PreferencesDialogClosure extends AbstractAction {
    private PreferencesDialog dialog;

    PreferencesDialogClosure(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
