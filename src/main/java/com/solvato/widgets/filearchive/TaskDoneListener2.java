/*
 * On a task-done event, refreshes the panel's selected group. When no group is selected, it
 * selects, expands and reloads the group kept in groupStore.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TaskDoneListener2 implements PropertyChangeListener
{
	private FileArchivePanel	library;

	TaskDoneListener2(FileArchivePanel library)
	{
		super();
		this.library = library;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		if (Swing_HC.isTaskDone(evt))
		{
			// Refresh the selected group if there is one
			if (library.getSelectedGroup() != null)
			{
				library.refreshSelected(false, false, new Runnable[0]);
			}
			// otherwise select and expand the stored group
			else
			{
				// The tree model must be an ArchiveTreeModel whose root is a
				// DefaultMutableTreeNode, or the casts fail.
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((ArchiveTreeModel) library.groupTree.getModel())
						.getRoot();
				// findNode may return null; then selection and expansion are skipped, but
				// reloadGroup still runs for the stored group.
				DefaultMutableTreeNode toSelect = library.findNode(root, library.groupStore.getGroup());
				if (toSelect != null)
				{
					TreePath path = new TreePath(toSelect.getPath());
					library.groupTree.setSelectionPath(path);
					library.groupTree.expandPath(path);
				}
				library.reloadGroup(library.groupStore.getGroup());
			}

		}
	}
}
