package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CueReleasedAction extends AbstractAction {

    private PlayerActionBindings owner;

    CueReleasedAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        if (owner.cueing) {
            owner.getDeck().stopAndRewind(false);
            owner.cueing = false;
        }
    }
}
