/*
 * Silences the player with id 2: reset-panel mode 1 zeroes its gain, and any other mode zeroes its
 * volume.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MuteAction implements ActionListener {
//~ Instance fields --------------------------------------------------------

private Mixer mixer;

//~ Constructors -----------------------------------------------------------

MuteAction(Mixer mixer) {
this.mixer = mixer;
    }

//~ Methods ----------------------------------------------------------------

public final void actionPerformed(ActionEvent ev) {
        SoundPlayerPanel sp3 = this.mixer.getSoundPlayerPanelByPlayerID(2);
        int mode;

        if ((mode = sp3.getResetPanel().getMode()) == 1) {
sp3.getPlayer().setGain(0);
        } else {
            sp3.getPlayer().setVolume(0);
        }
    }
}
