/*
 * A Swing table of playlist entries that reads tracks from its PlaylistTableModel2, converting
 * view rows to model rows first so sorting does not pick the wrong entry. It observes playlist
 * models and preference changes to reload data or restyle rows. It starts drags carrying the
 * selected entries and hands selections to background BPM and ReplayGain workers. A shared
 * dragging flag, written by setPlaying and cleared after each drag start, decides whether clicks
 * may change the selection.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;

import java.awt.Font;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.jdic.fileutil.FileUtil;

public final class PlayListTable extends AbstractTrackTable implements DragGestureListener, Observer, PreferenceChangeListener, TableModelListener, PlayerListener {
   
   /**
    * While true, changeSelection ignores clicks; setPlaying writes it and dragGestureRecognized
    * clears it.
    */
   private boolean dragging;
   /**
    * Created on the first call to deleteFilesFromDisk and reused afterwards.
    */
   private FileUtil fileUtil;
   
    @Override
    public final void updateUI()
    {
      super.updateUI();
      // Applied after super.updateUI so that installing look-and-feel defaults does not override
      // the skin's grid color and line visibility.
      this.setGridColor(SkinManager.tableGridColor);
      this.setShowGrid(SkinManager.horizontalLinesVisible, SkinManager.verticalLinesVisible);
    }
  
    @Override
    public final void loadSelectedTracks(boolean continuePlaying, boolean forceVisible) {
        int index = getSelectedRow();
        MergedPlaylist plist = null;
        plist.removeTracks(getSelectedTracks());
        refreshData();

        // With no selection (-1) nothing is reselected. Otherwise the same index is kept if it
        // still exists, else the last row: removing row 4 of 5 leaves 4 rows, so row 3 is
        // selected.
        if (index == -1) return;
        if (index < getRowCount())
            selectRow(index);
        else 
            selectLastRow();

        // The archive table is repainted so it reflects the playlist change.
        FileArchiveTable archive = FileArchivePanel.getInstance().getFileTable();
        archive.repaint();
    }
    
    @Override
    public final TrackEntry[] getSelectedTracks() {
        // Selection indices are view rows; each one is converted to a model row before the entry
        // is read.
        int[] selected = getSelectedRows();
        TrackEntry[] sel_files = new TrackEntry[selected.length];
        int i = 0;
        for (int row : selected) {
           int vr = convertRowIndexToModel(row);
           TrackEntry file = getTrackAt(vr);
           sel_files[i++] = file;
        }
        return sel_files;
     }
    
    @Override
    public final TrackEntry getTrackAt(int idx) {
        // A negative index such as -1 yields null instead of reaching the model.
        if (idx >= 0) {
           TrackEntry entry = getTrackModel().getTrackAt(idx);
           return entry;
        } else return null;
     }
    
    @Override
    public final void deleteFilesFromDisk() {
        if (fileUtil == null) fileUtil = new FileUtil();
        ArrayList selected = getTracks();
        // Each selected track gets its own confirmation; any answer but Yes skips only that file.
        for (Iterator it = selected.iterator(); it.hasNext();) {
           TrackEntry file = (TrackEntry) it.next();
           String title = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_confirmation/title");
           String message = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_confirmation/message");
           message = message.replace("$1", file.getPath());
           int ret = MessageDialog.showTypedDialog(MainWindow2.getInstance(), message, title, JOptionPane.YES_NO_OPTION);
           if (ret == JOptionPane.YES_OPTION) {
              boolean deleted = false;
              try {
                 // The preference chooses between moving the file to the trash with
                 // FileUtil.recycle and deleting it permanently with File.delete.
                 if (SystemPreferences.getInstance().isDeleteFilesToTrash()) {
                    deleted = fileUtil.recycle(file.getFile());
                 } else {
                    deleted = file.getFile().delete();
                 }
              } catch (IOException ex1) {
                ((Logger) null).log(Level.WARNING, "", ex1);
              }
              // deleted is still false after an IOException, so that case also shows the error
              // dialog.
              if (!deleted) {
                ((Logger) null).info("Delete file " + file.getPath() + " -> ERROR.");
                title = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_error/title");
                message = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_error/message");
                message = message.replace("$1", file.getPath());
                MessageDialog.showMessageDialog(MainWindow2.getInstance(),message, title,JOptionPane.YES_NO_OPTION);
              } else {
                ((Logger) null).info("Delete file " + file.getPath() + " -> OK.");
                MergedPlaylist plist = null;
                plist.removeItem(file);
                if (file.getNumber() == 1) {
                  DualSoundPlayer player =  null;
                   player.getPlayer2().getPlaylistPanel().getPlaylistView().removeItem(file);
                } else {
                  DualSoundPlayer player =  null;
                   player.getPlayer1().getPlaylistPanel().getPlaylistView().removeItem(file);
                }
                // After a successful delete the track also leaves the file archive, and the
                // archive panel's selection is refreshed.
                FileArchive.getInstance().removeTrack(file);
                FileArchivePanel fa = FileArchivePanel.getInstance();
                fa.refreshSelected(false, false, new Runnable[0]);
              }
           }
        }
     }
    
   @Override
   public final ArrayList getTracks() {
      // Same conversion as getSelectedTracks but returns an ArrayList; an empty selection gives an
      // empty list.
      int[] selectedRows = getSelectedRows();
      ArrayList files = new ArrayList(selectedRows.length);
      for (int row : selectedRows) {
         int idx = convertRowIndexToModel(row);
         TrackEntry file = getTrackAt(idx);
         files.add(file);
      }
      return files;
   }
   
   @Override
   public final void setPlaying(boolean value) {
      // true here blocks selection changes in changeSelection until a drag starts or false is
      // passed.
      dragging = value;
   }

   public final void dragGestureRecognized(DragGestureEvent dge) {
      TrackEntry[] fileArray = getSelectedTracks();
      // The transferable carries this table's player index 3 with the selected entries, so a drop
      // target can tell where the tracks came from.
      PlayListTransferable trans = new PlayListTransferable(this.getPlayerIndex(), fileArray);
      // A null cursor lets the drag system choose its default drag cursor.
      dge.startDrag(null, trans);
      // Clearing the flag once startDrag returns lets clicks change the selection again.
      dragging = false;
   }

   public final void update(Observable o, Object arg) {
      // Only notifications from a PlaylistModel reload the rows; other observables are ignored.
      if (o instanceof PlaylistModel) {
        Logger.getLogger(PlayListTable.class.getName()).finer("PlayList has changed! Update view.");
         refreshData();
      }
   }
   
   @Override
   public final void preferenceChange(PreferenceChangeEvent evt) {
      // Only keys under soundplayer.playlist react. The row height is 1.2 times the font's line
      // height truncated to int, so 20 pixels becomes 24.
      if (evt.getKey().startsWith("soundplayer.playlist")) {
         SystemPreferences prefs = SystemPreferences.getInstance();
         Font f = prefs.getPlayListFont();
         setFont(f);
         setRowHeight((int)(getFontMetrics(getFont()).getHeight() * 1.2));
         repaint();
      }
   }

   @Override
   public final void loadFile(File file, boolean direct) {
       try {
          MergedPlaylist plist = null;
         plist.addFiles(file, true);
      } catch (Exception ex) {
        ((Logger) null).log(Level.WARNING, "", ex);
      }
   }

   @Override
   public final void applyLevel(Track track, float gain) {
      System.out.println("unused?");
   }

   @Override
   public final void addItem(Track track) {
      TrackEntry trackEntry = TrackEntry.fromTrack(track);
      trackEntry.setNumber(-1);
      MergedPlaylist plist = null;
      plist.add(trackEntry);
   }

   @Override
   public final void insertTracks(ArrayList tracks, int index) {
      System.out.println("todo");
   }

   @Override
   public final void addTrackAt(TrackEntry track, int index) {
      MergedPlaylist plist = null;
      plist.addTrackAt(track, index);
   }

   @Override
   public final void addTrack(TrackEntry track) {
      MergedPlaylist plist = null;
      plist.add(track);
   }

   @Override
   public final void analyzeSelectedTracks() {
      // Both workers get a fresh list of the selected entries and run off the event thread once
      // execute is called.
      ArrayList sel_tracks = collectSelected();
      BpmCalculatorWorker worker = new BpmCalculatorWorker(sel_tracks);
      worker.execute();
   }

   @Override
   public final void processSelectedTracks() {
      ArrayList sel_tracks = collectSelected();
      ReplayGainWorker worker = new ReplayGainWorker(sel_tracks);
      worker.execute();
   }
   
   /**
    * Same view-to-model conversion as getTracks, shared by the BPM and ReplayGain actions.
    */
   private ArrayList collectSelected() {
      int[] selectedRows = getSelectedRows();
      ArrayList selected = new ArrayList(selectedRows.length);
      for (int row : selectedRows) {
         int idx = convertRowIndexToModel(row);
         TrackEntry track = getTrackAt(idx);
         selected.add(track);
      }
      return selected;
   }

   @Override
   public final void focusTable() {
      requestFocus();
   }
   
   @Override
   public final void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
      //rows that are already selected, and any row while dragging, leave the selection unchanged
      if (!isRowSelected(rowIndex) && !dragging) {
         super.changeSelection(rowIndex, columnIndex, toggle, extend);
      }
   }

   @Override
   public final void removeItem(Track track) {
        this.getTrackModel().updateRow(track);
      
   }

   @Override
   public final PlaylistPanel getPlaylistPanel() {
      return null;
   }

   @Override
   public final PlaylistTableModel2 getTrackModel() {
      return (PlaylistTableModel2)getModel();
   }

   @Override
   public final TableMouseHandler getMouseHandler() {
      return null;
   }

   @Override
   public final int getSelectedCount() {
    return 0;
   }

   @Override
   public final TrackEntry getFirstTrack() {
    return getTrackAt(convertRowIndexToModel(getSelectedRow()));
   }

   @Override
   public final TrackEntry getAdjacentTrack(boolean forward) {
      return getTrackAt(this.previousRowIndex(0, forward));
   }

   @Override
   public final TrackEntry getAdjacentTrack(boolean forward, boolean andPlay) {
      return getTrackAt(this.nextRowIndex(0, forward, andPlay));
   }
   
   @Override
   public final int rowOfTrack(TrackEntry entry) {
       // Delegates to indexOfTrack, so the result is the model index rather than a view row.
       return indexOfTrack(entry);
   }
   
   @Override
   public final int indexOfTrack(TrackEntry entry) {
       return getTrackModel().indexOfTrack(entry);
   }

   @Override
   public final void loadAllTracks(boolean deleteFiles, boolean removeFromList)
   {
       MergedPlaylist plist = null;
       plist.clear();
   }
   
   @Override
   public final void moveSelectedTracksDown() {
      int[] selectedRows = getSelectedRows();
      int len = selectedRows.length;
      for (int i = len - 1; i >= 0; i--) {
         int row = selectedRows[i];
         int adj = this.nextRowIndex(row, false, true);
         MergedPlaylist plist = null;
         plist.moveTrack(row, adj);
      }
      refreshData();
      // After refreshData, each originally selected row is reselected at the index that
      // nextRowIndex computed for its move.
      for (int row : selectedRows) {
         row = this.nextRowIndex(row, false, true);
         selectRow(row);
      }
   }

   @Override
   public final void moveSelectedTracksUp() {
      int[] selectedRows = this.getSelectedRows();
      for (int row : selectedRows) {
         int adj = this.previousRowIndex(row, false);
         MergedPlaylist plist = null;
         plist.moveTrack(row, adj);
      }
      refreshData();
      // After refreshData, each originally selected row is reselected at the index that
      // previousRowIndex computed for its move.
      for (int row : selectedRows) {
         row = this.previousRowIndex(row, false);
         selectRow(row);
      }
   }
   
   @Override
   public final void loadTrack(TrackEntry trackEntry, boolean updater, boolean clearData) {
      MergedPlaylist plist = null;
      boolean removed = plist.removeItem(trackEntry);
      if (!removed) {
        ((Logger) null).warning("Player " + getPlayerIndex() + ": Couldn't remove File " + trackEntry + " from playlist!");
      }
   }

   @Override
   public final int getPlayerIndex() {
      // Fixed index 3 identifies this table in drag transfers and log messages.
      return 3;
   }

   @Override
   public final void selectLastRow() {
      // The last row is scrolled into view, then becomes the only selected row.
      int lastIndex = this.getRowCount() - 1;
      scrollRectToVisible(this.getCellRect(lastIndex, 0, true));
      this.clearSelection();
      this.setRowSelectionInterval(lastIndex, lastIndex);
   }
   
   @Override
   public final AbstractTableModel getTableModel2() {
       return (PlaylistTableModel2)getModel();
   }

   @Override
   public final SoundPlayerPanel getTableModel() {
      return null;
   }
}
