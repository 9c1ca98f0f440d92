/*
 * Adds 100 to the tempo of the player with ID 2 each time an action fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BoostListener implements ActionListener
{
    private Mixer mixer;

    BoostListener(Mixer mixer)
    {
        this.mixer = mixer;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        SoundPlayerPanel player = mixer.getSoundPlayerPanelByPlayerID(2);
        double value = player.getTempoValue() + 100d;

        // A stopped player, or a mixer set for direct tempo changes, gets the new tempo at once;
        // otherwise the player fades to it.
        if ((!(player.getPlayer().isPlaying())) || (mixer.directTempoChange))
        {
            player.getPlayer().setTimeStretch(value);
        }
        else
        {
            player.getPlayer().fadeToTempo(value);
        }
    }
}
