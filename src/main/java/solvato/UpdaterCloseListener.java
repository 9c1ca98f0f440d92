package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The close button of the updater window. */
final class UpdaterCloseListener implements ActionListener {

    private ThreadOwner owner;

    UpdaterCloseListener(ThreadOwner owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.closeDialog();
    }
}
