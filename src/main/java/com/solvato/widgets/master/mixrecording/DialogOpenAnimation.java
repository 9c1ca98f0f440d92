package com.solvato.widgets.master.mixrecording;

import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * Fades the recording preferences in at the requested position.
 */
final class DialogOpenAnimation extends TimingTargetAdapter {
    private PreferencesDialog dialog;

    DialogOpenAnimation(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void begin() {
        if (dialog.dialogPosition != null) {
            dialog.frame.setLocation(dialog.dialogPosition);
        }
        dialog.setAlpha(0f);
        dialog.frame.setVisible(true);
    }

    @Override
    public final void timingEvent(float fraction) {
        dialog.setAlpha(fraction);
    }

    @Override
    public final void end() {
        dialog.setAlpha(1f);
        dialog.firePropertyChange("opened", false, true);
    }
}
