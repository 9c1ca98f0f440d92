package solvato;

import com.solvato.main.view.MainWindow2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetViewAction extends AbstractAction {

    private PlayerActionBindings owner;

    ResetViewAction(PlayerActionBindings owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        MainWindow2.showMainWindow();
    }
}
