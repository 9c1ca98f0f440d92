/*
 * Handles drag and drop onto the file archive table. A drag is admitted only if it carries a Java
 * file list. On drop, the handler checks three flavors. An archive track is reinserted at the row
 * under the cursor. Playlist files are fetched from the transfer. A plain file list is turned into
 * tracks and added to the selected group, or to the default group if none is selected. The table
 * is re-enabled when a drag leaves it, and missing files are logged and skipped by the shared
 * addTrack helper.
 */
package com.solvato.widgets.filearchive;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import solvato.ArchiveFlavors;
import solvato.ArchiveItem;
import solvato.FileListing;
import solvato.PlayListTransferable;
import solvato.Track;

/**
 * Drop target of the file table
 *
 */
public final class FileDropTarget extends DropTarget implements DropTargetListener
{
    /** the file table object */
    private FileArchiveTable table = null;
    /** the logger */
    private Logger logger;

    /** the file archive panel */
    private FileArchivePanel archiveModel;
    
    public FileDropTarget(JComponent component, FileArchivePanel archiveModel)
    {
        super();
        this.archiveModel = archiveModel;
        logger = Logger.getLogger(this.getClass().getName());
        // The component must be a FileArchiveTable, or this cast throws ClassCastException; its
        // owner supplies the selected group when tracks are reordered.
        table = (FileArchiveTable) component;
    }

    /*
     * called, when draging stops
     * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
     */
    public final synchronized void dragExit(DropTargetEvent de)
    {
        super.dragExit(de);

        // enable the file table
        table.setEnabled(true);
    }

    public final synchronized void dragEnter(DropTargetDragEvent dtde)
    {
        // only file lists can be dragged in
        if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
        {
            // The drag is accepted as a move; a drag with no file-list flavor is rejected and
            // logged below.
            dtde.acceptDrag(DnDConstants.ACTION_MOVE);
        }
        else
        {
            dtde.rejectDrag();
            logger.info("This Drag'n'Drop operation isn't supported at present.");
        }
    }

    public final synchronized void drop(DropTargetDropEvent dtde)
    {
        Transferable transferable = dtde.getTransferable();

        if (transferable != null)
        {
            DataFlavor[] dataFlavors = transferable.getTransferDataFlavors();
            // Flavors are tested in this order: archive track, playlist files, file list. A
            // transfer offering several flavors is handled only by the first branch that matches.
            if (transferable.isDataFlavorSupported(ArchiveFlavors.archiveFlavor))
            {
                Track track = null;
                try
                {
                    track = (Track)transferable.getTransferData(ArchiveFlavors.archiveFlavor);
                }
                catch (UnsupportedFlavorException e)
                {
                    logger.log(Level.WARNING, "", e);
                }
                catch (IOException e)
                {
                    logger.log(Level.WARNING, "", e);
                }
                finally
                {
                    // The finally block also runs after either catch, so a failed read leaves
                    // track null and the drop is reported as failed before the table is touched.
                    if (track == null)
                    {
                        dtde.dropComplete(false);
                        return;
                    }
                    int row = table.rowAtPoint(dtde.getLocation());
                    ArchiveItem group = table.getOwner().getSelectedGroup();
                    int oldPos = track.indexInPlaylist();
                    // A track coming from below the drop row is inserted at row. For a move, the
                    // playlist position is given as oldPos + 1 to account for the entry inserted
                    // above it; e.g. oldPos 5 and row 2 insert at 2 and pass 6.
                    if (oldPos > row)
                    {
                        group.add(row, track);
                        if (dtde.getDropAction() == DnDConstants.ACTION_MOVE)
                            track.getPlaylist().setPosition(oldPos + 1);
                    }
                    else if (dtde.getDropAction() == DnDConstants.ACTION_MOVE)
                    {
                        // Moving downward inserts after the target row, which leaves the old
                        // entry's index unchanged; e.g. oldPos 1 and row 4 insert at 5 and pass 1.
                        group.add(row + 1, track);
                        track.getPlaylist().setPosition(oldPos);
                    }
                    else
                    {
                        // A non-move drop at or below the track's old position inserts at row and
                        // leaves the playlist position untouched.
                        group.add(row, track);
                    }
                    table.getOwner().refreshSelected(false, false, new Runnable[0]);
                    table.selectRow(row);
                    dtde.dropComplete(true);
                }
            }
            else if (transferable.isDataFlavorSupported(PlayListTransferable.playListFilesFlavor))
            {
                Object transferData = null;
                try
                {
                    transferData = transferable.getTransferData(PlayListTransferable.playListFilesFlavor);
                }
                catch (UnsupportedFlavorException e)
                {
                    logger.log(Level.WARNING, "", e);
                }
                catch (IOException e)
                {
                    logger.log(Level.WARNING, "", e);
                    return;
                }
            }
            else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            {
                // The drop is accepted before getTransferData is called for the file list.
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);

                Object transferData = null;
                try
                {
                    transferData = transferable.getTransferData(DataFlavor.javaFileListFlavor);
                    List files = (List)transferData;
                    ArchiveItem group = archiveModel.getSelectedGroup();

                    // add to default group if no group is selected
                    if (group==null)
                        group = FileArchive.getInstance().getDefaultGroup();

                    // A dropped file is added directly, while any other entry is expanded through
                    // FileListing.listFiles2. Directories in that listing are skipped, so only
                    // files become tracks.
                    for (Iterator sit = files.iterator(); sit.hasNext();)
                    {
                        File file = (File)sit.next();
                        if (file.isFile())
                        {
                            addTrack(group, new Track(file));
                        }
                        else
                        {
                            ArrayList<File> allFiles = FileListing.listFiles2(file, true);
                            for (Iterator<File> it = allFiles.iterator(); it.hasNext();)
                            {
                                File fileLoop = it.next();
                                if (!fileLoop.isDirectory())
                                    addTrack(group, new Track(fileLoop));
                            }
                        }
                    }
                    // refresh group that receives the items
                    archiveModel.reloadGroup(group);
                }
                catch (UnsupportedFlavorException e)
                {
                    logger.log(Level.WARNING, "", e);
                }
                catch (IOException e)
                {
                    logger.log(Level.WARNING, "", e);
                }
            }
        }
    }

    
    
    // adds the track to the group
    private static void addTrack(ArchiveItem group, Track track)
    {
    	// A FileNotFoundException is logged and swallowed, so the remaining dropped files are
    	// still added.
    	try {
    		FileArchive.getInstance().addTrack(group, track);
    	} catch (java.io.FileNotFoundException e) {
    		Logger.getLogger(FileDropTarget.class.getName()).info("File not found: " + track.getPath());
    	}
    }
}
