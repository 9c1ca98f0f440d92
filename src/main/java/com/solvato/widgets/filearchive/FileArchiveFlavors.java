package com.solvato.widgets.filearchive;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

import solvato.ArchiveItem;

/**
 * Transferable of a group dragged from the file archive's tree: the group of the node.
 */
public final class FileArchiveFlavors implements Transferable {

    public static final DataFlavor GROUP_FLAVOR = new DataFlavor(ArchiveItem.class, "Group");

    private static final DataFlavor[] flavors = { GROUP_FLAVOR };

    private DefaultMutableTreeNode node;

    public FileArchiveFlavors(DefaultMutableTreeNode node) {
        this.node = node;
    }

    public final DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        return GROUP_FLAVOR.equals(flavor);
    }

    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!GROUP_FLAVOR.equals(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return node.getUserObject();
    }
}
