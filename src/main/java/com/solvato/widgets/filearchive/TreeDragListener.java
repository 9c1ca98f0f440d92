/*
 * Starts a drag from the archive tree for the node under the drag origin and records that node in
 * the tree's draggedNode field. Special groups and timestamped session items are not dragged. For
 * any other node, tree editing is switched off and the node is wrapped in a FileArchiveFlavors
 * transferable.
 */
package com.solvato.widgets.filearchive;

import java.awt.Point;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import solvato.ArchiveItem;
import solvato.TimestampedItem;

final class TreeDragListener implements DragGestureListener
{
    private FileArchiveTree tree;

    TreeDragListener ( final FileArchiveTree tree )
    {
        this.tree = tree;
    }

    public final void dragGestureRecognized ( final DragGestureEvent event )
    {
        Point location = event.getDragOrigin();
        int x = (int) location.getX();
        int y = (int) location.getY();
        TreePath tp = this.tree.getPathForLocation ( x, y );
        if ( tp == null ) return;

        // draggedNode is set even when the checks below then refuse the drag.
        this.tree.draggedNode = (DefaultMutableTreeNode) tp.getLastPathComponent();
        ArchiveItem draggedGroup = (ArchiveItem) this.tree.draggedNode.getUserObject();
        if ( FileArchivePanel.isSpecialGroup ( draggedGroup ) || draggedGroup instanceof TimestampedItem ) return;

        this.tree.setEditable ( false );
        FileArchiveFlavors transferable = new FileArchiveFlavors ( this.tree.draggedNode );
        // A null cursor lets the drag system use its default drag cursors.
        event.startDrag ( null, transferable );
    } // dragGestureRecognized()
}
