package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action is used for closing the file info dialog.
 */
final class CloseDialogAction extends AbstractAction {
    /** This is the invoking dialog. */
    private FileInfoDialog owner;

    /**
     * Initializes the action. The action is used for closing the calling file
     * info dialog.
     * 
     * @param owner
     *            The invoking dialog.
     */
    CloseDialogAction(FileInfoDialog owner) {
	super();
	this.owner = owner;
    }

    /** Will be called on closing the dialog. */
    public final void actionPerformed(ActionEvent event) {
	// Changes are applied before the dialog is disposed; closing through this action always keeps
	// the edits.
	this.owner.applyChanges();
	this.owner.dialog.dispose();
    }

}
