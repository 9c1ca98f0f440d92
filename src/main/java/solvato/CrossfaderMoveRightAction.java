package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CrossfaderMoveRightAction extends AbstractAction {

    private PlayerActionBindings owner;

    CrossfaderMoveRightAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        MixerPanel.getInstance().getMidPanel().getThirdDeckPanel().doClick();
    }
}
