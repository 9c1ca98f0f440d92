package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PitchBendDownPressedAction extends AbstractAction {

    private PlayerActionBindings owner;

    PitchBendDownPressedAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.getDeck().getTrackInfoPanel().startBend();
    }
}
