/*
 * When a background task signals completion, refreshes the archive's group tree, selects and
 * expands the node for the task's item, and reloads that group.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import solvato.ArchiveItem;

final class TaskDoneListener implements PropertyChangeListener
{
  private ArchiveItem task;
  private FileArchivePanel archive;
  
  TaskDoneListener(FileArchivePanel archive, ArchiveItem task)
  {
    this.archive = archive;
    this.task = task;
  }
  
  public final void propertyChange(PropertyChangeEvent event)
  {
    if (Swing_HC.isTaskDone(event))
    {
        // The tree is refreshed before the lookup so findNode searches the updated model.
        archive.groupTree.refreshView();
        ArchiveTreeModel model = (ArchiveTreeModel)archive.groupTree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        // A null node, meaning the item is not in the tree, skips selection, but the group is
        // still reloaded.
        DefaultMutableTreeNode node = archive.findNode(root, task);
        if (node != null)
        {
          TreePath path = new TreePath(node.getPath());
          archive.groupTree.setSelectionPath(path);
          archive.groupTree.expandPath(path);
        }
        archive.reloadGroup(task);
    }
  }
}
