package solvato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;

/**
 * Transferable of tracks dragged from the file archive's table: the list of tracks, or the
 * first of them.
 */
public final class ArchiveFlavors implements Transferable {

    /** the dragged tracks, an ArrayList of Track */
    public static final DataFlavor TRACKS_FLAVOR = new DataFlavor(ArrayList.class, "Tracks");
    /** the first dragged track */
    public static final DataFlavor archiveFlavor = new DataFlavor(Track.class, "Track");

    private static final DataFlavor[] flavors = { TRACKS_FLAVOR, archiveFlavor };

    private ArrayList tracks;

    public ArchiveFlavors(ArrayList tracks) {
        this.tracks = tracks;
    }

    public final DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public final boolean isDataFlavorSupported(DataFlavor flavor) {
        return TRACKS_FLAVOR.equals(flavor) || archiveFlavor.equals(flavor);
    }

    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (TRACKS_FLAVOR.equals(flavor)) {
            return tracks;
        }
        if (archiveFlavor.equals(flavor)) {
            return tracks == null || tracks.isEmpty() ? null : tracks.get(0);
        }
        throw new UnsupportedFlavorException(flavor);
    }
}
