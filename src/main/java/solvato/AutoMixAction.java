package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AutoMixAction extends AbstractAction {

    private PlayerActionBindings owner;

    AutoMixAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        FadingBasePanel.getInstance().getAutoMixButton().doClick();
    }
}
