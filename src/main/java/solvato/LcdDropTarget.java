package solvato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A track (from the archive) or a file dropped onto the LCD is loaded into its deck.
 */
final class LcdDropTarget extends DropTarget {

    private LcdScreen lcd;
    private Logger logger = Logger.getLogger(getClass().getName());

    LcdDropTarget(LcdScreen lcd) {
        this.lcd = lcd;
    }

    @Override
    public final synchronized void drop(DropTargetDropEvent evt) {
        evt.acceptDrop(DnDConstants.ACTION_COPY);
        Transferable tr = evt.getTransferable();
        TrackEntry entry = null;
        try {
            if (tr.isDataFlavorSupported(ArchiveFlavors.TRACKS_FLAVOR)) {
                List tracks = (List) tr.getTransferData(ArchiveFlavors.TRACKS_FLAVOR);
                if (!tracks.isEmpty()) {
                    entry = TrackEntry.fromTrack((Track) tracks.get(0));
                }
            } else if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                List files = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
                if (!files.isEmpty() && ((File) files.get(0)).isFile()) {
                    entry = new TrackEntry((File) files.get(0));
                }
            }
        } catch (Exception ex) {
            logger.log(Level.WARNING, "", ex);
        }
        if (entry == null) {
            evt.dropComplete(false);
            return;
        }
        lcd.getPlayer().startLoadWorker(entry);
        evt.dropComplete(true);
    }
}
