package solvato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Transferable that carries playlist entries and the id of their playlist
 * for drag and drop.
 */
public final class PlayListTransferable implements Transferable
{
    // these are the fileflavors that are used for the file transfer.
    public static final DataFlavor playListFilesFlavor = new DataFlavor(TrackEntry[].class, "PlayListFiles");
    public static final DataFlavor playListIdFlavor = new DataFlavor(Integer.class, "PlayListID");
    // this are the flavors that this class supports
    private static DataFlavor []flavors =
    {
        playListFilesFlavor, playListIdFlavor
    };
    private Track[] playLists;
    private int playListId = -1;

    public PlayListTransferable(int playListId, Track[] playLists)
    {
        this.playListId = playListId;
        this.playLists = playLists;
    }

    @Override
    public final DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }

    @Override
    public final boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // DataFlavor.equals compares MIME type and representation class, not the readable names
        // given above.
        if (flavor.equals(playListFilesFlavor) || flavor.equals(playListIdFlavor))
        {
            return true;
        }
        return false;
    }

    @Override
    public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        // The array passed to the constructor is returned as is.
        if (flavor.equals(playListFilesFlavor))
        {
            return playLists;
        }
        else if (flavor.equals(playListIdFlavor))
        {
            // The id is boxed to Integer, matching the representation class of playListIdFlavor.
            return playListId;
        }
        // Any other flavor is rejected, as the Transferable contract requires.
        throw new UnsupportedFlavorException(flavor);
    }
}
