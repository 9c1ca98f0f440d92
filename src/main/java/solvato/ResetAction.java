package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetAction extends AbstractAction {

    private PlayerActionBindings owner;

    ResetAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.getDeck().getTempoPanel().stopBend();
    }
}
