/*
 * Moves the first player's playback back by 10, except when its reset panel reports mode 1.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RewindAction implements ActionListener {

    private Mixer mixer;

    RewindAction(Mixer mixer) {

        this.mixer=mixer;
    }

    public final void actionPerformed(ActionEvent e) {

        SoundPlayerPanel leftPlayer=mixer.getSoundPlayerPanelByPlayerID(1);

        int playlistIndex = leftPlayer.getResetPanel().getMode();

        if(playlistIndex!=1) {
            double rewindPosition=leftPlayer.getPlayer().getCurrentPosition()-10.0;
            // Going below zero stops the first timer, but the negative time is still passed on,
            // e.g. 4.5 gives -5.5, set as -5.
            if(rewindPosition<0)
                  mixer.timers[0].stop();
            leftPlayer.getPlayer().setTime((long) rewindPosition);
        }
    }
}
