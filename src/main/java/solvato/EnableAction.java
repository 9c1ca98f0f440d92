package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action for the EnableButton of the setup dialog.
 */
final class EnableAction extends AbstractAction {

    /** The owner of this button (the setup dialog). */
    private SetupDialog owner;

    /**
     * Creates a button for the given setup dialog. @param owner the owner of
     * this button.
     */
    EnableAction(SetupDialog owner) {
        this.owner = owner;
    }

    /**
     * Sets the setup dialogs state to enabled when the button is pressed.
     */
    public final void actionPerformed(ActionEvent e) {
        // Passes true to SetupDialog.discardSettings for the owning dialog; the event itself is
        // not used.
        SetupDialog.discardSettings(owner, true);
    }
}
