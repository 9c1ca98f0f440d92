package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the setup dialog's window discards the changes, as the cancel button does.
 */
final class SetupWindowListener extends WindowAdapter {

    private SetupDialog owner;

    SetupWindowListener(SetupDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        SetupDialog.discardSettings(owner, true);
    }
}
