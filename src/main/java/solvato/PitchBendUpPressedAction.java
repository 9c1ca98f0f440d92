package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PitchBendUpPressedAction extends AbstractAction {

    private PlayerActionBindings owner;

    PitchBendUpPressedAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.getDeck().getTempoPanel().startBend();
    }
}
