/*
 * Shows a playlist as a Swing table and turns user input into edits on the backing PlayList. The
 * table model wraps the same player and playlist. Edits go to playList, and the table picks them
 * up either through its own refreshTable calls or through the Observer update that calls
 * updateView. Selected view rows are converted to model indexes before tracks are fetched from the
 * model. Key bindings, drag start, drop target and mouse handler are all wired in the constructor,
 * and the selectionBlocked flag links drag start to changeSelection.
 */
package solvato;

import com.bley.javax.swing.JTable_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;
import com.solvato.widgets.filearchive.LevelCellRenderer;
import com.solvato.widgets.filearchive.RatingCellEditor;

import java.awt.Font;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

public final class PlayListTable2 extends AbstractTrackTable implements DragGestureListener, Observer, PreferenceChangeListener
{
    Logger logger2;
    DualSoundPlayer player;
    SwingFactory_HC messageFactory;
    PlayList playList;
    private JTableHeader tableHeader;
    private PlaylistTableModel tableModel;
    private TableMouseHandler mouseHandler;
    /**
     * When true, changeSelection ignores presses on rows that are not already selected.
     * dragGestureRecognized clears it.
     */
    private boolean selectionBlocked;
    FileUtil fileUtil;

    public PlayListTable2(DualSoundPlayer player, PlayList playList)
    {
        selectionBlocked = false;
        messageFactory = MessageProvider.getInstance();
        logger2 = Logger.getLogger(this.getClass().getName());
        this.player = player;
        this.playList = playList;
        setName("wishlisttable3");
        // The model shares this table's player and playlist and also receives the table itself.
        tableModel = new PlaylistTableModel(player, playList, this);
        setModel(tableModel);
        // Model column 0 stays in the model but is hidden when the column supports visibility.
        TableColumn tablecolumn = getColumn(0);
        if(tablecolumn != null && (tablecolumn instanceof TableColumnExt))
            ((TableColumnExt)tablecolumn).setVisible(false);
        // One renderer covers plain, integer and double cells.
        TrackTableCellRenderer wishListRenderer1 = new TrackTableCellRenderer(this, playList);
        setDefaultRenderer(Object.class, wishListRenderer1);
        setDefaultRenderer(Integer.class, wishListRenderer1);
        setDefaultRenderer(Double.class, wishListRenderer1);
        // getColumnExtAt takes a view index, counted after column 0 has been hidden. This column
        // gets the level renderer and rating editor from the file archive package.
        TableColumnExt tablecolumnext1 = getColumnExtAt(6);
        tablecolumnext1.setCellRenderer(new LevelCellRenderer());
        tablecolumnext1.setCellEditor(new RatingCellEditor());
        // Mode 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, so several separate row ranges
        // can be selected at once.
        setSelectionMode(2);
        applyFont(SystemPreferences.getInstance().getPlayListFont());
        TableColumnExt tablecolumnext2 = getColumnExtAt(1);
        TableColumnExt tablecolumnext3 = getColumnExtAt(5);
        TableColumnExt tablecolumnext4 = getColumnExtAt(4);
        TableColumnExt tablecolumnext5 = getColumnExtAt(6);
        TableColumnExt tablecolumnext6 = getColumnExtAt(7);
        TableColumnExt tablecolumnext7 = getColumnExtAt(8);
        // Width bounds in pixels for view columns 1, 5, 4, 6, 7 and 8, in that order of calls.
        JTable_HC.setTableColumnWidth(tablecolumnext2, 25, 55, 25);
        JTable_HC.setTableColumnWidth(tablecolumnext3, 40, 60, 40);
        JTable_HC.setTableColumnWidth(tablecolumnext4, 45, 80, 45);
        JTable_HC.setTableColumnWidth(tablecolumnext5, 68, 80, 68);
        JTable_HC.setTableColumnWidth(tablecolumnext6, 65, 180, 65);
        JTable_HC.setTableColumnWidth(tablecolumnext7, 30, 80, 50);
        // The header can be reordered, uses a 9-point skin font, sorts through SortColumnListener,
        // and hands its existing default renderer to AlignedHeaderRenderer2.
        tableHeader = getTableHeader();
        tableHeader.setReorderingAllowed(true);
        tableHeader.setFont(SkinManager.getInstance().tinyFont.deriveFont(9F));
        tableHeader.addMouseListener(new SortColumnListener(this));
        TableCellRenderer tablecellrenderer = tableHeader.getDefaultRenderer();
        tableHeader.setDefaultRenderer(new AlignedHeaderRenderer2(this, tablecellrenderer));
        SelectionHighlighter selectionhighlighter = new SelectionHighlighter(this);
        setHighlighters(new Highlighter[] {
            selectionhighlighter
        });
        // applySkin runs here, after tableHeader has been assigned, so the header colours are
        // applied as well.
        applySkin();
        // From here on, playlist changes reach update and player-state notifications reach this
        // table.
        playList.addObserver(this);
        mouseHandler = new TableMouseHandler(this);
        addMouseListener(mouseHandler);
        PlayerStateNotifier.getInstance().addListener(this);
        setDropTarget(new PlaylistDropTarget(this));
        DragSource dragsource = DragSource.getDefaultDragSource();
        // Action 3 is DnDConstants.ACTION_COPY_OR_MOVE. The recognizer calls dragGestureRecognized
        // on this table.
        dragsource.createDefaultDragGestureRecognizer(this, 3, this);
        // Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so these keys work while focus is on
        // the table or inside it.
        InputMap inputmap = getInputMap(1);
        LoadTrackAction loadtrackaction = new LoadTrackAction(this, "loadTrack");
        getActionMap().put("loadTrack", loadtrackaction);
        inputmap.put(KeyStroke.getKeyStroke("ENTER"), "loadTrack");
        TransportAction transportaction = new TransportAction(this, "removeTrack");
        getActionMap().put("removeTrack", transportaction);
        // 127 is VK_DELETE. Delete alone runs removeTrack, and Delete with modifier 128
        // (CTRL_DOWN_MASK) runs deleteFile.
        inputmap.put(KeyStroke.getKeyStroke(127, 0), "removeTrack");
        ActionDelegate3 actiondelegate = new ActionDelegate3(this, "deleteFile");
        getActionMap().put("deleteFile", actiondelegate);
        inputmap.put(KeyStroke.getKeyStroke(127, 128), "deleteFile");
        // Hands the table and the preferred hidden playlist columns to SwingProperties.
        SwingProperties.getInstance().addJTable(this, SystemPreferences.getInstance().getDefaultPlayListTableHiddenColumns());
        setSortable(false);
        setSortOrder(0, SortOrder.ASCENDING);
    }

    private void applyFont(Font font)
    {
        setFont(font);
        // Row height is 1.2 times the font's line height, truncated; a 15-pixel line gives
        // 18-pixel rows.
        setRowHeight((int)((double)getFontMetrics(getFont()).getHeight() * 1.2D));
    }

    private void applySkin()
    {
        // tableHeader is null until the constructor assigns it, so any call through updateUI
        // before that point skips the header colours.
        if(tableHeader != null)
        {
            tableHeader.setBackground(SkinManager.tableHeaderBackground);
            tableHeader.setForeground(SkinManager.tableHeaderForeground);
        }
        setGridColor(SkinManager.tableGridColor);
        setShowGrid(SkinManager.horizontalLinesVisible, SkinManager.verticalLinesVisible);
        // With a non-native look and feel, the table and header get the custom UIs. With the
        // native one, the UIs installed by updateUI stay.
        if(!SkinLoader.getInstance().isNativeLnf())
        {
            setUI(new TrackTableUI());
            getTableHeader().setUI(new TrackTableHeaderUI(this));
        }
    }

    @Override
    public final void removeSelectedTracks(boolean flag, boolean flag1)
    {
        // The lead selected view row is remembered before removal so the selection can stay at the
        // same position; -1 means nothing was selected. Both flags are unused.
        int i = getSelectedRow();
        TrackEntry atrackentry[] = getSelectedTracks();
        playList.removeTracks(atrackentry);
        // refreshTable runs before reselection so getRowCount already reflects the removal.
        refreshTable();
        if(i == -1)
            return;
        // Old row 2 with 5 rows left reselects row 2. Old row 7 with 5 rows left falls back to the
        // last row.
        if(i < getRowCount())
            selectRow(i);
        else
            selectLastRow();
        // The file archive table is repainted only when something was selected, because the early
        // return skips this step.
        FileArchivePanel filearchivepanel = FileArchivePanel.getInstance();
        FileArchiveTable filearchivetable = filearchivepanel.getFileTable();
        filearchivetable.repaint();
    }

    @Override
    public final TrackEntry[] getSelectedTracks()
    {
        int ai[] = getSelectedRows();
        TrackEntry atrackentry[] = new TrackEntry[ai.length];
        int i = 0;
        int ai1[] = ai;
        int j = ai.length;
        for(int k = 0; k < j; k++)
        {
            int l = ai1[k];
            // View rows are converted to model indexes because the view order can differ from the
            // model's.
            atrackentry[i] = getTrackAt(convertRowIndexToModel(l));
            i++;
        }

        return atrackentry;
    }

    @Override
    public final TrackEntry getTrackAt(int i)
    {
        // Negative indexes give null instead of reaching the model.
        if(i >= 0)
        {
            PlaylistTableModel playlisttablemodel = (PlaylistTableModel)getModel();
            return playlisttablemodel.getTrackAt(i);
        } else
        {
            return null;
        }
    }

    @Override
    public final void deleteSelectedFiles()
    {
        // Deletion runs in DeleteFilesWorker, while ProgressBarDialog shows a title and message
        // looked up by their message paths.
        DeleteFilesWorker deletefilesworker = new DeleteFilesWorker(this);
        String s = messageFactory.createMessageNew("general/dialogs/jdialog[@id='task_deleting_file_from_harddisk']/title");
        String s1 = messageFactory.createMessageNew("general/dialogs/jdialog[@id='task_deleting_file_from_harddisk']/message");
        ProgressBarDialog progressbardialog = new ProgressBarDialog(deletefilesworker, s, s1);
        progressbardialog.start();
    }

    @Override
    public final TableMouseHandler getMouseHandler()
    {
        return mouseHandler;
    }

    @Override
    public final PlaylistPanel getPlaylistPanel()
    {
        return null;
    }

    @Override
    public final int getSelectedCount()
    {
        return 0;
    }

    @Override
    public final void setSelectionBlocked(boolean flag)
    {
        selectionBlocked = flag;
    }

    public final void dragGestureRecognized(DragGestureEvent draggestureevent)
    {
        // The drag carries the selected tracks plus the player's row index. Afterwards selection
        // blocking is lifted, so clicks change the selection again.
        TrackEntry atrackentry[] = getSelectedTracks();
        draggestureevent.startDrag(null, new PlayListTransferable(getPlaylistPanel().getPlayer().getRowIndex(), atrackentry));
        selectionBlocked = false;
    }

    public final void update(Observable observable, Object obj)
    {
        // Only PlayList notifications refresh the view; the notification argument is ignored.
        if(observable instanceof PlayList)
        {
            logger2.finer("PlayList has changed! Update view.");
            updateView();
        }
    }

    @Override
    public final void preferenceChange(PreferenceChangeEvent preferencechangeevent)
    {
        super.preferenceChange(preferencechangeevent);
        // Only keys with the soundplayer.playlist prefix reload the playlist font and row height.
        if(preferencechangeevent.getKey().startsWith("soundplayer.playlist"))
        {
            applyFont(SystemPreferences.getInstance().getPlayListFont());
            repaint();
        }
    }

    @Override
    public final void loadFile(File file, boolean flag)
    {
        try
        {
            // The flag parameter is not used and true is always passed on. An IOException is only
            // logged, not rethrown.
            playList.loadFile(file, true);
        }
        catch(IOException ioexception)
        {
            logger2.log(Level.WARNING, "", ioexception);
        }
    }

    /**
     * Wraps a Track as a TrackEntry numbered with the owning player's row index. applyLevel and
     * addItem use this.
     */
    private TrackEntry createTrack(Track u)
    {
        TrackEntry wishlistentry = TrackEntry.fromTrack(u);
        wishlistentry.setNumber(getPlaylistPanel().getPlayer().getRowIndex());
        return wishlistentry;
    }

    @Override
    public final int getPlayerIndex()
    {
        return getPlaylistPanel().getPlayer().getRowIndex();
    }

    @Override
    public final void addTrackAt(TrackEntry wishlistentry, int i)
    {
        playList.insertTrack(wishlistentry, i);
        // After insertion, listeners get a PlayerEvent with code 16 tied to this table's player.
        PlayerEvent playerevent = new PlayerEvent(16);
        playerevent.setPlayer(getPlaylistPanel().getPlayer());
        PlayerStateNotifier.getInstance().notifyListeners(playerevent);
    }

    @Override
    public final void applyLevel(Track u, float f)
    {
        // Builds a fresh entry from the track instead of looking one up, then sets its volume in
        // the playlist.
        TrackEntry wishlistentry = createTrack(u);
        playList.setTrackVolume(wishlistentry, f);
    }

    public final void setTrackVolume(TrackEntry wishlistentry, float f)
    {
        playList.setTrackVolume(wishlistentry, f);
    }

    @Override
    public final void addItem(Track u)
    {
        TrackEntry wishlistentry = createTrack(u);
        playList.addTrack(wishlistentry);
    }

    @Override
    public final void addTrack(TrackEntry wishlistentry)
    {
        playList.addTrack(wishlistentry);
    }

    @Override
    public final void addTracks(ArrayList arraylist, int i)
    {
        playList.insertTracks(arraylist, i);
    }

    @Override
    public final void runOnSelected()
    {
        // The selected tracks, in view order and taken from the model, go to a new
        // ReplayGainWorker.
        ArrayList arraylist = collectSelectedTracks();
        ReplayGainWorker replaygainworker = new ReplayGainWorker(arraylist);
        replaygainworker.execute();
    }

    private ArrayList collectSelectedTracks()
    {
        int ai[] = getSelectedRows();
        ArrayList arraylist = new ArrayList(ai.length);
        int ai1[] = ai;
        int i = ai.length;
        for(int j = 0; j < i; j++)
        {
            int k = ai1[j];
            arraylist.add(getTrackAt(convertRowIndexToModel(k)));
        }

        return arraylist;
    }

    @Override
    public final void exportSelected()
    {
        // Runs BpmCalculatorWorker on the same kind of selected-track list that runOnSelected
        // builds.
        ArrayList arraylist = collectSelectedTracks();
        BpmCalculatorWorker bpmcalculatorworker = new BpmCalculatorWorker(arraylist);
        bpmcalculatorworker.execute();
    }

    @Override
    public final void focusTable()
    {
        requestFocus();
    }

    @Override
    public final void changeSelection(int i, int j, boolean flag, boolean flag1)
    {
        // Rows past the end are ignored. An already selected row never changes the selection here,
        // so pressing on one row of a multi-row selection keeps the whole selection.
        // selectionBlocked also stops changes to unselected rows.
        if(i >= getRowCount())
            return;
        if(!isRowSelected(i) && !selectionBlocked)
            super.changeSelection(i, j, flag, flag1);
    }

    @Override
    public final void removeItem(Track u)
    {
        // Only asks the model to update the row for the track; the playlist itself is not changed
        // here.
        PlaylistTableModel playlisttablemodel = (PlaylistTableModel)getModel();
        playlisttablemodel.updateRow(u);
    }

    @Override
    public final TrackEntry getNextTrack(boolean flag, boolean flag1)
    {
        // Starts at nextIndex(0, ...) and keeps fetching while the entry is unavailable, stopping
        // at an available entry or at null.
        int i = nextIndex(0, flag, flag1);
        TrackEntry wishlistentry;
        for(wishlistentry = getTrackAt(i); wishlistentry != null && !wishlistentry.isAvailable(); wishlistentry = getTrackAt(i++));
        return wishlistentry;
    }

    @Override
    public final TrackEntry getAdjacentTrack(boolean flag)
    {
        // Returns the entry at previousIndex(0, flag) without checking availability.
        int i = previousIndex(0, flag);
        return getTrackAt(i);
    }

    @Override
    public final int indexOfTrack(TrackEntry wishlistentry)
    {
        PlaylistTableModel playlisttablemodel = (PlaylistTableModel)getModel();
        return playlisttablemodel.indexOfTrack(wishlistentry);
    }

    @Override
    public final TrackEntry getFirstTrack()
    {
        // Returns the track under the lead selected row, converted to model order.
        int i = getSelectedRow();
        int j = convertRowIndexToModel(i);
        return getTrackAt(j);
    }

    @Override
    public final ArrayList getSelectedTrackList()
    {
        // Builds the same list as collectSelectedTracks.
        int ai[] = getSelectedRows();
        ArrayList arraylist = new ArrayList(ai.length);
        int ai1[] = ai;
        int i = ai.length;
        for(int j = 0; j < i; j++)
        {
            int k = ai1[j];
            arraylist.add(getTrackAt(convertRowIndexToModel(k)));
        }

        return arraylist;
    }

    @Override
    public final SoundPlayerPanel getSoundPlayerPanel()
    {
        return null;
    }

    @Override
    public final int rowOfTrack(TrackEntry wishlistentry)
    {
        PlaylistTableModel playlisttablemodel = (PlaylistTableModel)getModel();
        // Like indexOfTrack, this returns the model's index for the track, not a converted view
        // row.
        return playlisttablemodel.indexOfTrack(wishlistentry);
    }

    @Override
    public final void moveSelectedDown()
    {
        int ai[] = getSelectedRows();
        // walk backwards so moved rows do not shift the ones still to be moved
        for(int i = ai.length - 1; i >= 0; i--)
        {
            int j = ai[i];
            // Each row moves to the index nextIndex gives for it.
            int l = nextIndex(j, false, true);
            playList.moveTrack(j, l);
        }

        refreshTable();
        int ai1[] = ai;
        int i1 = ai.length;
        // After refreshing, the row at each moved track's new index is selected. The old indexes
        // come from the array read before the moves.
        for(int k = 0; k < i1; k++)
        {
            int l1 = ai1[k];
            int i2 = nextIndex(l1, false, true);
            selectRow(i2);
        }

    }

    public final void setTrackPosition(TrackEntry wishlistentry, int i)
    {
        playList.setTrackPosition(wishlistentry, i);
    }

    public final void setTrackVolumeAt(TrackEntry wishlistentry, float f, int i)
    {
        playList.setTrackVolumeAt(wishlistentry, f, i);
    }

    @Override
    public final void moveSelectedUp()
    {
        int ai[] = getSelectedRows();
        int ai2[] = ai;
        int i = ai.length;
        // Rows move in ascending order, so moving a row up never shifts a selected row below it
        // that is still to be moved.
        for(int j = 0; j < i; j++)
        {
            int k = ai2[j];
            int l = previousIndex(k, false);
            playList.moveTrack(k, l);
        }

        refreshTable();
        int ai1[] = ai;
        int l1 = ai.length;
        for(int i1 = 0; i1 < l1; i1++)
        {
            int j1 = ai1[i1];
            int k1 = previousIndex(j1, false);
            selectRow(k1);
        }

    }

    @Override
    public final void clearPlayList(boolean flag, boolean flag1)
    {
        // Both flags are unused. The playlist is emptied, the table refreshed and the file archive
        // table repainted.
        playList.clear();
        refreshTable();
        FileArchivePanel filearchivepanel = FileArchivePanel.getInstance();
        FileArchiveTable filearchivetable = filearchivepanel.getFileTable();
        filearchivetable.repaint();
    }

    @Override
    public final void removeTrackFromPlayList(TrackEntry wishlistentry, boolean flag, boolean flag1)
    {
        // A failed removal is only logged with the player's row index, and the table is refreshed
        // either way.
        boolean flag2 = playList.removeTrack(wishlistentry);
        if(!flag2)
            logger2.warning("Player " + getPlaylistPanel().getPlayer().getRowIndex() + ": Couldn't remove File " + wishlistentry + " from playlist!");
        refreshTable();
    }

    @Override
    public final void scrollToLastRow()
    {
        // Scrolls to the last row and makes it the only selection; with 12 rows that is row 11.
        int i = getRowCount() - 1;
        int j = i;
        scrollRectToVisible(getCellRect(j, 0, true));
        clearSelection();
        setRowSelectionInterval(j, j);
    }

    @Override
    public final void updateUI()
    {
        // A look-and-feel change resets the UI delegates, so skin colours and custom UIs are
        // applied again afterwards.
        super.updateUI();
        applySkin();
    }

    @Override
    public final PlaylistTableModel2 getTrackModel()
    {
        // Both model getters return the current model cast to PlaylistTableModel, the type
        // installed in the constructor.
        return (PlaylistTableModel)getModel();
    }

    @Override
    public final AbstractTableModel getTableModel2()
    {
        return (PlaylistTableModel)getModel();
    }
}
