package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MenuSelectAction extends AbstractAction {

    private PlayerActionBindings owner;

    MenuSelectAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.mixerSettings.getMuteButton().setSelected(true);
    }
}
