package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action for the command menu item that automatically executes a certain
 * function in the play list table.
 * 
 */
final class CommandAction extends AbstractAction {

    /** The playlist table, where the command will be executed. */
    private PlayListTable3 target;

    /**
     * Creates an instance that will execute the command on the given play list
     * table.
     * 
     * @param target
     *            the target component, where the command will be executed.
     * @param command
     *            the command (also name displayed in the menu).
     */
    CommandAction(PlayListTable3 target, String command) {
        super(command);
        this.target = target;
    }

    /**
     * Executes the given command.
     */
    public final void actionPerformed(ActionEvent e) {
        // Whatever command string was given, this always deletes the files through the table; the
        // string only names the menu item.
        target.deleteFilesFromDisk();
    }
}
