package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MidKillOnAction extends AbstractAction {

    private PlayerActionBindings owner;

    MidKillOnAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!owner.volumeChanging) {
            owner.volumeChanging = true;
            owner.mixerSettings.getMidKillButton().setSelected(true);
        }
    }
}
