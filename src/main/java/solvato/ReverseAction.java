package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ReverseAction extends AbstractAction {

    private PlayerActionBindings owner;

    ReverseAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.getDeck().getControlPanel().doClick();
    }
}
