package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResonanceOnAction extends AbstractAction {

    private PlayerActionBindings owner;

    ResonanceOnAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.efxEnabled = true;
        owner.mixerSettings.getResonanceButton().setSelected(true);
    }
}
