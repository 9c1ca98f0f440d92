package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SearchForwardAction extends AbstractAction {

    private PlayerActionBindings owner;

    SearchForwardAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.getDeck().getProgressModel().seekBy(5);
    }
}
