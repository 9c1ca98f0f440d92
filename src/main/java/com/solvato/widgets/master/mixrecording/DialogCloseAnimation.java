package com.solvato.widgets.master.mixrecording;

import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * Fades the recording preferences out and hides them.
 */
final class DialogCloseAnimation extends TimingTargetAdapter {
    private PreferencesDialog dialog;

    DialogCloseAnimation(PreferencesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void timingEvent(float fraction) {
        dialog.setAlpha(1f - fraction);
    }

    @Override
    public final void end() {
        dialog.frame.setVisible(false);
        dialog.firePropertyChange("closed", false, true);
    }
}
