package solvato;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Notifies the FileExplorerPanel about tree selection changes.
 *
 * @see javax.swing.event.TreeSelectionListener
 * @see javax.swing.event.TreeSelectionEvent
 */
final class TreeSelectionHandler implements TreeSelectionListener {

	private FileExplorerPanel owner;

	/**
	 * Creates a tree selection listener.
	 * @param fp the panel to operate on
	 */
	TreeSelectionHandler(FileExplorerPanel fp) {
		owner = fp;
	}

	/**
	 * Called whenever the value of the selection changes.
	 * @param e the event that characterizes the change.
	 */
	public final void valueChanged(TreeSelectionEvent e) {
		// The event details are dropped; onSelectionChanged receives no arguments and must query
		// the selection itself.
		owner.onSelectionChanged();
	}
}
