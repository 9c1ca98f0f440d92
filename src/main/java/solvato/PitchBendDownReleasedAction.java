package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PitchBendDownReleasedAction extends AbstractAction {

    private PlayerActionBindings owner;

    PitchBendDownReleasedAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.getDeck().getTrackInfoPanel().stopBend();
    }
}
