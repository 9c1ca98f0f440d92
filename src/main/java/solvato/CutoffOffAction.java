package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CutoffOffAction extends AbstractAction {

    private PlayerActionBindings owner;

    CutoffOffAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.syncing = false;
        owner.mixerSettings.getCutoffButton().setSelected(false);
    }
}
