/*
 * Shows the mix-recording preferences dialog next to the panel's config toggle on each item-state
 * change, passing whether the toggle is now selected; the dialog's own open and close events flow
 * back to the same toggle through a DialogStateListener.
 */
package com.solvato.widgets.master.mixrecording;

import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ConfigToggleListener implements ItemListener {
    private MixRecordingPanel panel;

    ConfigToggleListener(MixRecordingPanel panel) {
        this.panel = panel;
    }

    public final void itemStateChanged(ItemEvent event) {
        boolean selected = this.panel.recordButton.isSelected();
        MixRecordingPanel mixPanel;
        // the preferences dialog is created lazily on first toggle
        if ((mixPanel = this.panel).preferencesDialog == null) {
            mixPanel.preferencesDialog = PreferencesDialog.getInstance();
            mixPanel.preferencesDialog.addPropertyChangeListener(new DialogStateListener(mixPanel));
        }

        // getLocationOnScreen throws IllegalComponentStateException if the button is not showing
        // on screen.
        Point location = mixPanel.recordButton.getLocationOnScreen();
        mixPanel.preferencesDialog.showIt(selected, location);
    }
}
