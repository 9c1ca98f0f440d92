/*
 * On each panel timer tick, formats the time since the panel's startTime as hours:minutes:seconds
 * into the time label and passes the native mix-down levels to the panel's LevelsPanel.
 */
package com.solvato.widgets.master.mixrecording;

import com.solvato.model.audio.NativePlayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.IntBuffer;

import solvato.AntialiasedLabel;

final class TimerTickListener implements ActionListener {
    private MixRecordingPanel panel;

    TimerTickListener(MixRecordingPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        long elapsed = System.currentTimeMillis() - this.panel.startTime;
        AntialiasedLabel label = this.panel.timeLabel;
        Object[] args = new Object[3];
        // Example: 3,723,000 ms is 3723 s, giving 1 hour, 62 % 60 = 2 minutes and 3723 % 60 = 3
        // seconds, shown as " 01:02:03"; hours do not wrap.
        args[0] = elapsed / 1000L / 60L / 60L;
        args[1] = elapsed / 1000L / 60L % 60L;
        args[2] = elapsed / 1000L % 60L;
        label.setText(String.format(" %02d:%02d:%02d", args));
        IntBuffer levels = NativePlayer.getMixdownLevels();
        this.panel.waveformView.setLevels(levels);
    }
}
