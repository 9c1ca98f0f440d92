package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Manual talk-over: each press switches the master volume between the reduced talk-over level
 * (setup, in percent) and the master volume knob's level.
 */
final class TalkoverAction extends AbstractAction {

    private PlayerActionBindings owner;
    private boolean active = false;

    TalkoverAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        SystemPreferences preferences = SystemPreferences.getInstance();
        active = !active;
        int volume = preferences.getMasterVolume() * 50;
        if (active) {
            volume = volume * preferences.getTOVParamReducedValue() / 100;
        }
        NativePlayer.setMasterVolume(volume);
    }
}
