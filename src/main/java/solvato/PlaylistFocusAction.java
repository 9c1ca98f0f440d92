package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PlaylistFocusAction extends AbstractAction {

    private PlayerActionBindings owner;

    PlaylistFocusAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        AbstractTrackTable table1 = DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();
        AbstractTrackTable table2 = DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistController();
        if (table1.hasFocus()) {
            table2.requestFocus();
        } else {
            table1.requestFocus();
        }
    }
}
