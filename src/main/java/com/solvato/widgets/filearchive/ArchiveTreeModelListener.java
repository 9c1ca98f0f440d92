package com.solvato.widgets.filearchive;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import solvato.ArchiveItem;
import solvato.TimestampedItem;

/** Stores a group of the tree when its node changes (renamed, recoloured). */
final class ArchiveTreeModelListener implements TreeModelListener {

    private ArchiveTreeModel model;

    ArchiveTreeModelListener(ArchiveTreeModel model) {
        this.model = model;
    }

    public final void treeNodesChanged(TreeModelEvent e) {
        Object[] children = e.getChildren();
        if (children == null) {
            children = new Object[] { e.getTreePath().getLastPathComponent() };
        }
        for (Object child : children) {
            Object item = ((DefaultMutableTreeNode) child).getUserObject();
            if (item instanceof ArchiveItem && !(item instanceof TimestampedItem)) {
                model.archive.save((ArchiveItem) item);
            }
        }
    }

    public final void treeNodesInserted(TreeModelEvent e) {
    }

    public final void treeNodesRemoved(TreeModelEvent e) {
    }

    public final void treeStructureChanged(TreeModelEvent e) {
    }
}
