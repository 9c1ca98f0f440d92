/*
 * Accepts drops onto a playlist table, or onto a scroll pane that wraps one, and adds the dropped
 * tracks to that table. drop() resolves the target table and drop row, then uses the first
 * supported flavor to choose a handler: archive track lists, archive tree groups, rows dragged
 * from one of the two players' playlists, or a file list from the desktop. Each handler appends
 * when the drop point lies outside every row and inserts at that row otherwise. After a handled
 * drop, drop clears the highlight, refreshes the table and restores the selection; if the table
 * was empty, it starts loading the first track. The dropRow field carries the drop position from
 * drop into moveRows.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * This class implements the drag and drop - functionallity for the playlist tables.<p>
 * 
 * The class does also support drag and drop from external components
 * - like dragging a file from the &quot;Explorer&quot; to the playlist to add
 * a track to the playlist.
 */
public final class PlaylistDropTarget extends DropTarget implements DropTargetListener {

    /**
     * Decides how the target table is found: a JScrollPane is unwrapped through its viewport, and
     * an AbstractTrackTable is used directly.
     */
    private JComponent component;
    /**
     * Set by drop; -1 means append. moveRows adjusts it and advances it while inserting.
     */
    private int dropRow = -1;
    /**
     * Selection taken before the drop and selected again after the table is refreshed.
     */
    private int selectedRow = -1;

    private Logger logger = Logger.getLogger(this.getClass().getName());

    public PlaylistDropTarget(JComponent component) {
        this.component = component;
    }

    @Override
    public final synchronized void dragEnter(DropTargetDragEvent event) {
        super.dragEnter(event);
    }
    
    @Override
    public final synchronized void dragExit (DropTargetEvent event) {
        super.dragExit(event);
    }    

    @Override
    public final void drop(DropTargetDropEvent evt) {
        logger.info("Drop! " + evt);
        // The drop is accepted before the transfer data is read; cases that cannot be handled then
        // end with dropComplete(false).
        evt.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        AbstractTrackTable playListTableTo = null;

        PlaylistDropTarget tableDropTargetFrom = (PlaylistDropTarget) evt.getSource();
        logger.info("tableDropTargetFrom=" + tableDropTargetFrom);

        if (component instanceof JScrollPane) {  // is the component a JScrollPane? Fetch the playlisttable to drop!
            playListTableTo = (PlayListTable3) ((JScrollPane) component).getViewport().getView();
            logger.info("playListTableTo = " + playListTableTo);
            // A drop on the scroll pane appends in moveRows, because dropRow is -1.
            dropRow = -1;
        } // is the component an AbstractTrackTable? Fetch the component to drop!
        else if (component instanceof AbstractTrackTable) {
            playListTableTo = (AbstractTrackTable) component;
            logger.info("tableDropTargetFrom = " + tableDropTargetFrom.getComponent());            
            // get the row number where we will drop the track
            dropRow = playListTableTo.rowAtPoint(evt.getLocation());
        }
        if (playListTableTo == null) {
            evt.dropComplete(false);
            return;
        }

        // Both values are read before any handler changes the table; countTracks of 0 marks a
        // table that was empty.
        selectedRow = playListTableTo.getSelectedRow();
        int countTracks = playListTableTo.getTrackModel().getRowCount();
        logger.info("component: " + component);
        Transferable tr;
        tr = evt.getTransferable();
        if (tr != null) {
            // The order of these checks matters: a transferable offering several flavors is
            // handled by the first one it supports.
            if (tr.isDataFlavorSupported(ArchiveFlavors.TRACKS_FLAVOR)) {
                dropFromArchive(tr, playListTableTo, evt);
            } else if (tr.isDataFlavorSupported(com.solvato.widgets.filearchive.FileArchiveFlavors.GROUP_FLAVOR)) {
                dropFromArchiveTree(tr, playListTableTo, evt);
            } else if (tr.isDataFlavorSupported(PlayListTransferable.playListFilesFlavor)) {
                // Playlist rows are used only when the source player id comes with them; id 1
                // selects player 1's table and id 2 selects player 2's.
                if (tr.isDataFlavorSupported(PlayListTransferable.playListIdFlavor)) {
                    
                    AbstractTrackTable sourceTable = null;
                    try {
                        int source = ((Integer) tr.getTransferData(PlayListTransferable.playListIdFlavor)).intValue();
                        if (source == 1) {
                            sourceTable = (PlayListTable3) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();
                            moveRows(tr, sourceTable, playListTableTo, evt);
                        } else if (source == 2) {
                            sourceTable = (PlayListTable3) DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistController();
                            moveRows(tr, sourceTable, playListTableTo, evt);
                        }                        
                    } catch (UnsupportedFlavorException ex) {
                        logger.log(Level.WARNING, "", ex);
                    } catch (IOException ex) {
                        logger.log(Level.WARNING, "", ex);
                    }                    
                }
            } else if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dropFromFileList(tr, evt, playListTableTo);
            } else {
                logger.info("Drag from unknown source. drop-action = " + evt.getDropAction());
                evt.dropComplete(false);
                return;
            }

            // remove the drop highlight and refresh the table
            TrackTableCellRenderer tableCellRenderer = (TrackTableCellRenderer) playListTableTo.getDefaultRenderer(Object.class);
            tableCellRenderer.resetHighlight( -1);
            playListTableTo.refreshData();
            
            if (selectedRow != -1) {
                playListTableTo.selectRow(selectedRow);
            }

            // Example: dropping three files onto an empty playlist loads the track at row 0. When
            // the preference requires a stopped player, nothing is loaded while the table's model
            // reports playing.
            if (countTracks == 0) {  // was empty, load the first track
                if (SystemPreferences.getInstance().sp_isLoadTracksOnlyIfPlayerIsStopped()) {
                    if (!playListTableTo.getTableModel().isPlaying()) {
                        playListTableTo.getTableModel().startLoadWorker(playListTableTo.getTrackAt(0), new PropertyChangeListener[0]);
                    }
                } else {
                    playListTableTo.getTableModel().startLoadWorker(playListTableTo.getTrackAt(0), new PropertyChangeListener[0]);
                }
            }
            evt.dropComplete(true);
        } else {
            evt.rejectDrop();
            evt.dropComplete(false);
        }
    }

    /**
     * Looks up the tracks of the dropped archive group through FileArchive and appends or inserts
     * them; returns the last track of the group, or null when the group has none.
     */
    private Track dropFromArchiveTree(Transferable tr, final AbstractTrackTable playListTableTo, DropTargetDropEvent evt) {
        Object data = null;
        logger.info("dnd from FileArchive-Tree to playlist " + playListTableTo.getPlayerIndex());
        try {
            data = tr.getTransferData(com.solvato.widgets.filearchive.FileArchiveFlavors.GROUP_FLAVOR);
        } catch (UnsupportedFlavorException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        } catch (IOException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        }
        if (data == null) {
            return null;
        }
        ArchiveItem archiveItem = (ArchiveItem) data;
        ArrayList tracks = com.solvato.widgets.filearchive.FileArchive.getInstance().getTracks(archiveItem, true);
        Track track;
        final int rowAtPoint;
        
        // In insert mode, each new entry takes the gain of the row at rowAtPoint. Example:
        // dropping three tracks at row 2 inserts them at rows 2, 3 and 4. Row 2 then holds the
        // entry just inserted, which has the same gain, so all three get the original row's gain.
        if ((rowAtPoint = playListTableTo.rowAtPoint(evt.getLocation())) == -1){    
            Iterator iter = tracks.iterator();
            while (iter.hasNext()) {  //Append new items sequentially
                track = (Track) iter.next();
                playListTableTo.addItem(track);
            }
        } else { //Insert item(s) at rowAtPoint
            int idx = 0;
            Iterator iter = tracks.iterator();
            while (iter.hasNext()) {
                track = (Track) iter.next();
                float playerLevel = playListTableTo.getTrackAt(rowAtPoint).getGain();
                final TrackEntry newTrack;
                newTrack = TrackEntry.fromTrack(track);
                newTrack.setGain(playerLevel);
                playListTableTo.applyLevel(newTrack, playerLevel);
                playListTableTo.addTrackAt(newTrack, rowAtPoint + idx++);
            }
        }
        if ((tracks == null) || (tracks.size() == 0)) {
            track = null;
        } else {
            track = (Track) tracks.get(tracks.size() - 1);
        }
        
        return track;
    }

    /**
     * Registers each regular file as a Track in FileArchive and adds it to the table; any other
     * entry, such as a directory, goes to loadFile. Returns the last regular file's track, or
     * null.
     */
    private Track dropFromFileList(Transferable tr, DropTargetDropEvent evt, AbstractTrackTable playListTableTo) {
        Track droppedTrack = null;
        try {
            Object data = null;
            data = tr.getTransferData(DataFlavor.javaFileListFlavor);
            // Data for javaFileListFlavor is a java.util.List of File objects.
            final List<File> fileList = (List<File>) data;
            final int rowAtPoint;
            if ((rowAtPoint = playListTableTo.rowAtPoint(evt.getLocation())) == -1) {
                //Append new items sequentially
                for (Iterator<File> iter = fileList.iterator(); iter.hasNext();) {
                    Track track = null;
                    File file = iter.next();
                    if (file.isFile()) {
                        track = new Track(file);
                        //add the track to the filearchive (a file it holds takes its entry)
                        com.solvato.widgets.filearchive.FileArchive.getInstance().addTrack(track);
                        playListTableTo.addItem(track);
                        droppedTrack = track;
                    }else{
                        playListTableTo.loadFile(file, true);
                    }
                }
            } else { //Insert item(s) at rowAtPoint
                // idx grows only for regular files, so files dropped at row 3 fill rows 3, 4 and
                // so on, in order, with the entries handled by loadFile skipped.
                int idx = 0;
                for (Iterator<File> iter = fileList.iterator(); iter.hasNext();) {
                    Track track = null;
                    File file = iter.next();
                    if (file.isFile()) {
                        track = new Track(file);
                        //add the track to the filearchive (a file it holds takes its entry)
                        com.solvato.widgets.filearchive.FileArchive.getInstance().addTrack(track);
                        final float playerLevel = playListTableTo.getTrackAt(rowAtPoint).getGain();
                        playListTableTo.applyLevel(track, playerLevel);
                        playListTableTo.addTrackAt(TrackEntry.fromTrack(track), rowAtPoint + idx++);
                        droppedTrack = track;
                    }else{
                        playListTableTo.loadFile(file, true);
                    }    
                }
            }
        } catch (UnsupportedFlavorException ex) {
            logger.log(Level.WARNING, "", ex);
        } catch (IOException ex) {
            logger.log(Level.WARNING, "", ex);
        }
        return droppedTrack;
    }

    /**
     * Adds the archive's Track list to the table and returns its last track, or null when the list
     * is empty.
     */
    private Track dropFromArchive(Transferable tr, AbstractTrackTable playListTableTo, DropTargetDropEvent evt) {
        ArrayList tracks = null;
        Track droppedTrack = null;
        logger.info("dnd from FileArchive!");
        try {
            if (tr.isDataFlavorSupported(ArchiveFlavors.TRACKS_FLAVOR)) {
                tracks = (ArrayList) tr.getTransferData(ArchiveFlavors.TRACKS_FLAVOR);
            }
        } catch (UnsupportedFlavorException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        } catch (IOException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        }
        final int rowAtPoint;
        if ((rowAtPoint = playListTableTo.rowAtPoint(evt.getLocation())) == -1) {
            //Append new items sequentially
            int i = 0;
            for (Iterator iter = tracks.iterator(); iter.hasNext();) {
                Track track = null;
                track = (Track) iter.next();
                playListTableTo.addItem(track);
                droppedTrack = track;
            }
        } else {
            // With the new playlist implementation, all tracks are converted to TrackEntry and
            // inserted in one call at the drop row.
            if (SystemPreferences.getInstance().isUseNewPlayListImpl()) {
                ArrayList<TrackEntry> trackEntries = new ArrayList<TrackEntry>(tracks.size());
                for (Iterator iter = tracks.iterator(); iter.hasNext();) {
                    Track track = null;
                    track = (Track) iter.next();
                    trackEntries.add(TrackEntry.fromTrack(track));
                }
                playListTableTo.insertTracks(trackEntries, rowAtPoint);
            } else {
                for (Iterator iter = tracks.iterator(); iter.hasNext();) {
                    Track track = null;
                    track = (Track) iter.next();
                    float playerLevel = playListTableTo.getTrackAt(rowAtPoint).getGain();
                    final TrackEntry newTrack;
                    newTrack = TrackEntry.fromTrack(track);
                    newTrack.setGain(playerLevel);
                    playListTableTo.applyLevel(newTrack, playerLevel);
                }
            }
        }
        if ((tracks.size() - 1) < 0) {
            droppedTrack = null;
        } else {
            droppedTrack = (Track) tracks.get(tracks.size() - 1);
        }
        
        return droppedTrack;
    }

    /**
     * Reads the dragged TrackEntry array from the transferable and moves or copies it to the
     * target table according to the drop action; other actions add nothing. Returns the last entry
     * as a Track, or null when none were dragged.
     */
    private Track moveRows(Transferable tr, AbstractTrackTable playListTableFrom, AbstractTrackTable playListTableTo, DropTargetDropEvent evt) {
        TrackEntry[] selectedRows = null;
        try {
            if (tr.isDataFlavorSupported(PlayListTransferable.playListIdFlavor)) {
                ((Integer) tr.getTransferData(PlayListTransferable.playListIdFlavor)).intValue();
            }
            if (tr.isDataFlavorSupported(PlayListTransferable.playListFilesFlavor)) {
                selectedRows = (TrackEntry[]) tr.getTransferData(PlayListTransferable.playListFilesFlavor);
            }            
        } catch (UnsupportedFlavorException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        } catch (IOException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        }        
        int action = evt.getDropAction();
        int selRow = playListTableTo.getSelectedRow();
        int selRowCount = playListTableTo.getSelectedRowCount();
        int rcount = playListTableTo.getRowCount();
        // Example: the selection is at rows 2 and 3 (selRow 2, count 2) and dropRow is 5; moving
        // down gives 6, and with 6 rows in the table, 6 >= 6 turns it into -1, an append.
        boolean movingDown = (dropRow > selRow) && playListTableTo.equals(playListTableFrom);
        if (movingDown) {
            // moving down within the same table: shift the drop row past the selected rows
            dropRow = dropRow + (selRowCount - 1);
        }
        if (dropRow >= rcount) {
            dropRow = -1;
        }
        // the dropped entry that is the player's current track, if any
        TrackEntry droppedCurrentTrack = null;
        // For a move, loadTrack is called on the source table before each entry is added to the
        // target.
        if (dropRow == -1) {
            //Append new items sequentially
            for (TrackEntry selectedRow: selectedRows) {
                if (selectedRow.equals(playListTableTo.getPlaylistPanel().getPlayer().getCurrentTrack())){
                    droppedCurrentTrack = selectedRow;
                }
                if (action == DnDConstants.ACTION_MOVE) {
                    //remove rows
                    playListTableFrom.loadTrack(selectedRow, !playListTableFrom.equals(playListTableTo), 
                        playListTableFrom.equals(playListTableTo));
                    playListTableTo.addTrack(selectedRow);
                } else if (action == DnDConstants.ACTION_COPY) {
                    playListTableTo.addTrack(selectedRow);
                }
            }
        } else { //Insert item(s) at dropRow
            for (TrackEntry selectedRow : selectedRows) {
                if (selectedRow.equals(playListTableTo.getPlaylistPanel().getPlayer().getCurrentTrack())){
                    droppedCurrentTrack = selectedRow;
                }                
                // the next row goes below this one, unless taking this one out from above moved the drop row up
                int idx = (movingDown && action == DnDConstants.ACTION_MOVE) ? dropRow : dropRow++;
                if (action == DnDConstants.ACTION_MOVE) {
                    //remove rows
                    playListTableFrom.loadTrack(selectedRow, !playListTableFrom.equals(playListTableTo), 
                        playListTableFrom.equals(playListTableTo));
                    playListTableTo.addTrackAt(selectedRow, idx);
                } else if (action == DnDConstants.ACTION_COPY) {
                    playListTableTo.addTrackAt(selectedRow, idx);
                }
            }
        }
        // The dropped entry may now sit at a new position, so the player's current track takes
        // that entry's gain and playlist index.
        if (droppedCurrentTrack != null){
            //update gain and playlist index
            SoundPlayerPanel playerPanel = playListTableTo.getPlaylistPanel().getPlayer();
            SoundPlayerPanel sPP = playerPanel;
            playerPanel.getCurrentTrack().setGain(droppedCurrentTrack.getGain());
            sPP.getCurrentTrack().setPlaylistIndex(droppedCurrentTrack.getPlaylistIndex());
        }
        // drop refreshes the target itself, so only a different source table is refreshed here.
        if (!playListTableFrom.equals(playListTableTo)) {
            playListTableFrom.refreshData();
        }
        Track droppedTrack;
        if (selectedRows.length == 0) {
            droppedTrack = null;
        } else {
            droppedTrack = (Track) selectedRows[selectedRows.length - 1];
        }
        return droppedTrack;
    }
}
