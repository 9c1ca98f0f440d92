package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MuteOffAction extends AbstractAction {

    private PlayerActionBindings owner;

    MuteOffAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.mixerSettings.getMuteButton().setSelected(false);
    }
}
