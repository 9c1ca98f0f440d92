package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tick of a deck's update timer: refreshes levels, time and position; stops the deck at the end of the track
 * and, if the preference says so and the auto-mix is off, loads the next track of its playlist as the next-track button does.
 */
final class TimerTickListener implements ActionListener {

    private SoundPlayerPanel panel;

    TimerTickListener(SoundPlayerPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        if (panel.updatePlayback(false)) {
            panel.stopPlayback(false);
            // with no next track (an empty playlist) the deck keeps its track; the auto-mix loads its decks itself
            if (SystemPreferences.getInstance().sp_isLoadNextTrackWhenSongHasFinished()
                    && !MixerPanel.getInstance().getMidPanel().getFadingPanel().getAutoMixButton().isSelected()
                    && panel.getPlaylistPanel().getPlaylistController().getAdjacentTrack(true, false) != null) {
                panel.getSettingsPanel().doClick();
            }
        }
    }
}
