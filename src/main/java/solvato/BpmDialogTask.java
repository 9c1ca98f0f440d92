package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BpmDialogTask extends AbstractAction {

    private PlayerActionBindings owner;

    BpmDialogTask(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!owner.syncing) {
            owner.syncing = true;
            owner.mixerSettings.getCutoffButton().setSelected(true);
        }
    }
}
