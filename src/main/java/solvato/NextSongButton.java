package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultButtonModel;

/**
 * Push button of the fading panel: fades over to the next track of the auto-mix at once.
 */
public final class NextSongButton extends NaviToggleButton implements ActionListener {

    public NextSongButton(SoundPlayerPanel owner, boolean playlistMode) {
        super(null);
        setModel(new DefaultButtonModel());
        MessageProvider.getInstance().updateJButton(this, "mixer,b_automix_next");
        if (playlistMode) {
            setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/button[@id='automix_next']");
        } else {
            setSkinPath("mixer/switchable_panel/fadingpanel/button[@id='automix_next']");
        }
        addActionListener(this);
    }

    public final void actionPerformed(ActionEvent e) {
        AutoMixController.getInstance().startAutoMix(true);
    }
}
