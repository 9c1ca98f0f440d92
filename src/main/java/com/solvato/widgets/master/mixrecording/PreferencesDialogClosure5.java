package com.solvato.widgets.master.mixrecording;

import com.solvato.model.audio.MixdownFormat;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Shows the bitrate choice for the chosen output format when it has bitrates. */
final class PreferencesDialogClosure5 implements ItemListener {
    private PreferencesDialog dialog;

    PreferencesDialogClosure5(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            MixdownFormat format = (MixdownFormat) dialog.formatCombo.getSelectedItem();
            dialog.showOutputFormatSettings(format.getBitrates() != null && format.getBitrates().length > 0, format);
        }
    }
}
