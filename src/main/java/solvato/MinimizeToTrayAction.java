package solvato;

import com.solvato.main.view.MainWindow2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MinimizeToTrayAction extends AbstractAction {

    private PlayerActionBindings owner;

    MinimizeToTrayAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        MainWindow2.getInstance().enableFullscreenHelper();
    }
}
