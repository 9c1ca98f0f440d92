package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import solvato.ArchiveItem;
import solvato.FileArchiveSyncWorker;
import solvato.FileSyncWorker;
import solvato.ProgressDialog;

/**
 * The sync of a group with the disk found its differences: applies them, then rebuilds the tree
 * with its old expansion state and selection.
 */
final class GroupLoadListener implements PropertyChangeListener {

    private FileArchivePanel owner;
    private ProgressDialog dialog;
    private FileSyncWorker loader;
    private ArchiveItem group;
    private String expansionState;
    private ArchiveItem selectedGroup;

    GroupLoadListener(FileArchivePanel owner, ProgressDialog dialog, FileSyncWorker loader, ArchiveItem group, String expansionState, ArchiveItem selectedGroup) {
        this.owner = owner;
        this.dialog = dialog;
        this.loader = loader;
        this.group = group;
        this.expansionState = expansionState;
        this.selectedGroup = selectedGroup;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("task_done") && evt.getSource() == loader) {
            ArrayList actions = null;
            try {
                actions = (ArrayList) loader.get();
            } catch (InterruptedException e) {
                owner.log.log(Level.WARNING, "", e);
            } catch (ExecutionException e) {
                owner.log.log(Level.WARNING, "", e);
            }
            if (actions == null || actions.isEmpty()) {
                done();
                return;
            }
            FileArchiveSyncWorker syncWorker = new FileArchiveSyncWorker(group, actions);
            syncWorker.addPropertyChangeListener(this);
            syncWorker.execute();
        } else if (evt.getPropertyName().equals("task_done")) {
            done();
        }
    }

    private void done() {
        dialog.dispose();
        owner.groupTree.refreshView();
        JTree_HC.restoreExpanstionState(owner.groupTree, expansionState);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) owner.groupTree.getModel().getRoot();
        DefaultMutableTreeNode node = owner.findNode(root, selectedGroup);
        if (node != null) {
            owner.groupTree.setSelectionPath(new TreePath(node.getPath()));
        }
        owner.reloadGroup(selectedGroup);
    }
}
