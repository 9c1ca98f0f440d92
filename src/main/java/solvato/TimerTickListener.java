package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tick of a deck's update timer: refreshes levels, time and position; stops the deck at the end of the track.
 */
final class TimerTickListener implements ActionListener {

    private SoundPlayerPanel panel;

    TimerTickListener(SoundPlayerPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        if (panel.updatePlayback(false)) {
            panel.stopPlayback(false);
        }
    }
}
