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
   
   private boolean dragging;
   private FileUtil fileUtil;
   
    @Override
    public final void updateUI()
    {
      super.updateUI();
      this.setGridColor(SkinManager.tableGridColor);
      this.setShowGrid(SkinManager.horizontalLinesVisible, SkinManager.verticalLinesVisible);
    }
  
    @Override
    public final void reloadSelection(boolean continuePlaying, boolean forceVisible) {
        int index = getSelectedRow();
        MergedPlaylist plist = null;
        plist.setSelectedItems(getSelectedItems());
        reloadData();

        if (index == -1) return;
        if (index < getRowCount())
            selectRow(index);
        else 
            resetSelection();

        FileArchiveTable archive = FileArchivePanel.getInstance().getFileTable();
        archive.repaint();
    }
    
    @Override
    public final TrackEntry[] getSelectedItems() {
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
        if (idx >= 0) {
           PlayListTable pt = (PlayListTable)this;
           TrackEntry entry = pt.getTrackModel().getTrackAt(idx);
           return entry;
        } else return null;
     }
    
    @Override
    public final void deleteSelectedFiles() {
        if (fileUtil == null) fileUtil = new FileUtil();
        ArrayList selected = getSelectedFiles();
        for (Iterator it = selected.iterator(); it.hasNext();) {
           TrackEntry file = (TrackEntry) it.next();
           String title = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_confirmation/title");
           String message = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_confirmation/message");
           message = message.replace("$1", file.getPath());
           int ret = MessageDialog.showTypedDialog(MainWindow2.getInstance(), message, title, JOptionPane.YES_NO_OPTION);
           if (ret == JOptionPane.YES_OPTION) {
              boolean deleted = false;
              try {
                 if (SystemPreferences.getInstance().isDeleteFilesToTrash()) {
                    deleted = fileUtil.recycle(file.getFile());
                 } else {
                    deleted = file.getFile().delete();
                 }
              } catch (IOException ex1) {
                ((Logger) null).log(Level.WARNING, "", ex1);
              }
              if (!deleted) {
                ((Logger) null).info("Delete file " + file.getPath() + " -> ERROR.");
                title = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_error/title");
                message = ((SwingFactory_HC) null).createMessageNew("general/dialogs/delete_file_error/message");
                message = message.replace("$1", file.getPath());
                MessageDialog.showMessageDialog(MainWindow2.getInstance(),message, title,JOptionPane.YES_NO_OPTION);
              } else {
                ((Logger) null).info("Delete file " + file.getPath() + " -> OK.");
                MergedPlaylist plist = null;
                plist.removeTrack(file);
                if (file.getNumber() == 1) {
                  DualSoundPlayer player =  null;
                   player.getSecondPlayer().getPlaylistView().getPlaylist().removeTrack(file);
                } else {
                  DualSoundPlayer player =  null;
                   player.getFirstPlayer().getPlaylistView().getPlaylist().removeTrack(file);
                }
                FileArchive.getInstance().removeTrack(file);
                FileArchivePanel fa = FileArchivePanel.getInstance();
                fa.refresh(false, false, new Runnable[0]);
              }
           }
        }
     }
    
   @Override
   public final ArrayList getSelectedFiles() {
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
   public final void setDragging(boolean value) {
      dragging = value;
   }

   public final void dragGestureRecognized(DragGestureEvent dge) {
      TrackEntry[] fileArray = getSelectedItems();
      PlayListTransferable trans = new PlayListTransferable(this.countTracks(), fileArray);
      dge.startDrag(null, trans);
      dragging = false;
   }

   public final void update(Observable o, Object arg) {
      if (o instanceof PlayList) {
        ((Logger) null).finer("PlayList has changed! Update view.");
         refreshData();
      }
   }
   
   @Override
   public final void preferenceChange(PreferenceChangeEvent evt) {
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
         plist.addFile(file, true);
      } catch (IOException ex) {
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
      plist.addTrack(trackEntry);
   }

   @Override
   public final void addItems(ArrayList tracks, int index) {
      System.out.println("todo");
   }

   @Override
   public final void addTrackAt(TrackEntry track, int index) {
      MergedPlaylist plist = null;
      plist.insertTrack(track, index);
   }

   @Override
   public final void addTrack(TrackEntry track) {
      MergedPlaylist plist = null;
      plist.addTrack(track);
   }

   @Override
   public final void processSelectedTask() {
      ArrayList sel_tracks = collectSelected();
      BpmCalculatorWorker worker = new BpmCalculatorWorker(sel_tracks);
      worker.execute();
   }

   @Override
   public final void processSelectedAsync() {
      ArrayList sel_tracks = collectSelected();
      ReplayGainWorker worker = new ReplayGainWorker(sel_tracks);
      worker.execute();
   }
   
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
        this.getTrackModel().removeTrack(track);
      
   }

   @Override
   public final PlaylistPanel getModel2() {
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
   public final TrackEntry getAdjacentItemOf(boolean forward) {
      return getTrackAt(this.findNextRow(0, forward));
   }

   @Override
   public final TrackEntry getAdjacentItem(boolean forward, boolean andPlay) {
      return getTrackAt(this.findAdjacentRow(0, forward, andPlay));
   }
   
   @Override
   public final int rowOfTrack(TrackEntry entry) {
       return indexOfTrack(entry);
   }
   
   @Override
   public final int indexOfTrack(TrackEntry entry) {
       return getTrackModel().indexOf(entry);
   }

   @Override
   public final void stopPlayback(boolean deleteFiles, boolean removeFromList)
   {
       MergedPlaylist plist = null;
       plist.stop();
   }
   
   @Override
   public final void moveSelectedDown() {
      int[] selectedRows = getSelectedRows();
      int len = selectedRows.length;
      for (int i = len - 1; i >= 0; i--) {
         int row = selectedRows[i];
         int adj = this.findAdjacentRow(row, false, true);
         MergedPlaylist plist = null;
         plist.moveTrack(row, adj);
      }
      reloadData();
      for (int row : selectedRows) {
         row = this.findAdjacentRow(row, false, true);
         selectRow(row);
      }
   }

   @Override
   public final void moveSelectedUp() {
      int[] selectedRows = this.getSelectedRows();
      for (int row : selectedRows) {
         int adj = this.findNextRow(row, false);
         MergedPlaylist plist = null;
         plist.moveTrack(row, adj);
      }
      reloadData();
      for (int row : selectedRows) {
         row = this.findNextRow(row, false);
         selectRow(row);
      }
   }
   
   @Override
   public final void removeFromPlaylist(TrackEntry trackEntry, boolean updater, boolean clearData) {
      MergedPlaylist plist = null;
      boolean removed = plist.removeTrack(trackEntry);
      if (!removed) {
        ((Logger) null).warning("Player " + countTracks() + ": Couldn't remove File " + trackEntry + " from playlist!");
      }
   }

   @Override
   public final int countTracks() {
      return 3;
   }

   @Override
   public final void removeSelected() {
      int lastIndex = this.getRowCount() - 1;
      scrollRectToVisible(this.getCellRect(lastIndex, 0, true));
      this.clearSelection();
      this.setRowSelectionInterval(lastIndex, lastIndex);
   }
   
   @Override
   public final AbstractTableModel getTableModel() {
       return (PlaylistTableModel2)getModel();
   }

   @Override
   public final SoundPlayerPanel getTableModel2() {
      return null;
   }
}
