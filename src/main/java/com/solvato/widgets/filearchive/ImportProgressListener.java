/*
 * Passes an import worker's progress events to a ProgressMonitor. When the task finishes, it
 * refreshes the archive tree, restores the expansion state saved under the owner's path, selects
 * the node found for the target, and reloads that group.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** listener for progress of the import */
final class ImportProgressListener implements PropertyChangeListener {
	/** progress monitor for display of progress to the user */
	private ProgressMonitor progressMonitor;

	private ProgressStartListener owner;

	ImportProgressListener(ProgressStartListener owner, ProgressMonitor progressMonitor) {
		this.owner = owner;
		this.progressMonitor = progressMonitor;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("progress")) {
			// The new value must be an Integer; ProgressMonitor closes itself once progress
			// reaches its maximum.
			int progress = ((Integer) evt.getNewValue()).intValue();
			progressMonitor.setProgress(progress);
		} else if (evt.getPropertyName().equals("task_done")) {
			//refresh the tree
			owner.library.groupTree.refreshView();


			//restore expansion state and select the target node
			final FileArchiveTree tree = owner.library.groupTree;
			final String id = owner.path;

			// Runs after the refresh, so the saved expansion state is applied to the refreshed
			// view.
			JTree_HC.restoreExpanstionState(tree, id);

			final DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((ArchiveTreeModel) owner.library.groupTree.getModel()).getRoot();
			final DefaultMutableTreeNode expandNode = owner.library.findNode(root, owner.targetNode);
			// If the target node is not found, the selection is left unchanged, but the group is
			// still reloaded.
			if(expandNode != null) {
				TreePath parentPath = new TreePath(expandNode.getPath());
				owner.library.groupTree.setSelectionPath(parentPath);
			}
			owner.library.reloadGroup(owner.targetNode);


		}
	}
}
