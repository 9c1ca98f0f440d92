package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FrameSearchForwardAction extends AbstractAction {

    private PlayerActionBindings owner;

    FrameSearchForwardAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.getDeck().getPlayer().frameSearchForward(false);
        owner.getDeck().updatePlayback(true);
    }
}
