/*
 * Swing transfer handler that accepts any drop and reports it as imported, while exportToClipboard
 * does nothing and the drag icon comes from the base TransferHandler.
 */
package com.solvato.widgets.filearchive;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

public final class ArchiveTransferHandler extends TransferHandler {
    /**
     * {@inheritDoc}
     */
    @Override
	public final boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
        // Accepts every component and flavor, so any drag over the component shows as importable.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final void exportToClipboard(JComponent comp, Clipboard clip, int action) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Icon getVisualRepresentation(Transferable t) {
        return super.getVisualRepresentation(t);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final boolean importData(JComponent comp, Transferable t) {

        // Reports success without reading the transferable, so a drop changes nothing here.
        return true;
    }
}
