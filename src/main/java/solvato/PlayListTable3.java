/*
 * Shows one deck's playlist as a table over a TrackTableModel that wraps the panel's
 * PlaylistModel. The constructor wires up renderers, column widths, skin colours, drag and drop
 * and the Delete/Enter key actions. The table observes the PlaylistModel and reloads its rows
 * whenever it changes. Add, insert, move and remove requests go to playListModel, followed by
 * refreshData and reselection. Selected view rows are converted to model indexes before their
 * TrackEntry is looked up. loadTracks takes tracks out of the playlist under a lock, asking first
 * if the playing track is among them, and can then start loading the next track on the deck.
 */
package solvato;

import com.bley.javax.swing.JTable_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.MainWindow2;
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
import java.beans.PropertyChangeListener;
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

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

public final class PlayListTable3 extends AbstractTrackTable implements DragGestureListener, Observer, PreferenceChangeListener
{
    /**
     * Shared with the playlist panel's view; this table registers as its observer, so every model
     * change reaches update and triggers refreshData.
     */
    PlaylistModel playListModel;
    Logger logger;
    SwingFactory_HC messages;
    private PlaylistPanel playList;
    private JTableHeader header;
    private TableMouseHandler mouseHandler;
    /**
     * When true, changeSelection ignores clicks on unselected rows; setPlaying sets it and
     * dragGestureRecognized clears it.
     */
    private boolean ignoreSelection = false;
    FileUtil fileUtil;
    SoundPlayerPanel deck;
    /**
     * Used only as the monitor that makes calls to loadTracks run one at a time.
     */
    private Boolean lock = false;
    Flags tableListener;

    // resets the shared flag when this class is loaded
    static
    {
        AbstractPlayer.enabled = false;
    }

/**
 * The order matters: the model must be set before any getColumn or getColumnExt lookup, and header
 * must be assigned before applySkinColors so the header gets the skin colours.
 */
public PlayListTable3(SoundPlayerPanel soundPlayerPanel, PlaylistPanel playlistPanel)
    {
        tableListener = new Flags(this);
        deck = soundPlayerPanel;
        messages = MessageProvider.getInstance();
        logger = Logger.getLogger(getClass().getName());
        playList = playlistPanel;
        playListModel = playlistPanel.getPlaylistView();
        // The component name carries the deck's row index, so a deck at row 1 yields
        // "playlisttable1".
        setName((new StringBuilder()).append("playlisttable").append(soundPlayerPanel.getRowIndex()).toString());
        setModel(new TrackTableModel(deck.getMainWindow(), playListModel, this));
        TableColumn tableColumn = getColumn(0);
        // Column 0 is hidden only when the column model hands back a TableColumnExt; a plain
        // TableColumn stays visible.
        if(tableColumn != null && (tableColumn instanceof TableColumnExt))
        {
            TableColumnExt hiddenColumn = (TableColumnExt)tableColumn;
            hiddenColumn.setVisible(false);
        }
        // One renderer instance serves Object, Integer and Double cells, so every column shares
        // the same painting logic.
        TrackTableCellRenderer trackTableCellRenderer = new TrackTableCellRenderer(this, playList.getPlaylistView());
        setDefaultRenderer(Object.class, trackTableCellRenderer);
        setDefaultRenderer(Integer.class, trackTableCellRenderer);
        setDefaultRenderer(Double.class, trackTableCellRenderer);
        // Column 6 gets a level renderer and a rating editor; the same column is fetched again
        // below as fxColumn and given its widths.
        TableColumnExt ratingColumn = getColumnExt(6);
        ratingColumn.setCellRenderer(new LevelCellRenderer());
        ratingColumn.setCellEditor(new RatingCellEditor());
        // Mode 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, so non-contiguous rows can be
        // selected together.
        setSelectionMode(2);
        applyFont(SystemPreferences.getInstance().getPlayListFont());
        TableColumnExt trackNrColumn = getColumnExt(1);
        TableColumnExt bpmColumn = getColumnExt(5);
        TableColumnExt timeColumn = getColumnExt(4);
        TableColumnExt fxColumn = getColumnExt(6);
        TableColumnExt commentColumn = getColumnExt(7);
        TableColumnExt durationColumn = getColumnExt(8);
        JTable_HC.setTableColumnWidth(trackNrColumn, 25, 55, 25);
        JTable_HC.setTableColumnWidth(bpmColumn, 40, 60, 40);
        JTable_HC.setTableColumnWidth(timeColumn, 45, 80, 45);
        JTable_HC.setTableColumnWidth(fxColumn, 68, 80, 68);
        JTable_HC.setTableColumnWidth(commentColumn, 65, 180, 65);
        JTable_HC.setTableColumnWidth(durationColumn, 30, 80, 50);
        SkinLoader.getInstance();
        header = getTableHeader();
        header.setReorderingAllowed(true);
        // The header font is a 9-point copy of the skin's tiny font.
        header.setFont(SkinManager.getInstance().tinyFont.deriveFont(9F));
        header.addMouseListener(new PlaylistColumnSortListener(this));
        TableCellRenderer defaultHeaderRenderer = header.getDefaultRenderer();
        // The existing default renderer is read first because the aligned renderer wraps it;
        // replacing it before reading would lose the original.
        header.setDefaultRenderer(new AlignedHeaderRenderer2(this, defaultHeaderRenderer));
        SelectionHighlighter selectionHighlighter = new SelectionHighlighter(this);
        setHighlighters(new Highlighter[] {
            selectionHighlighter
        });
        applySkinColors();
        // From here on, every PlaylistModel notification calls update, which reloads the rows.
        playListModel.addObserver(this);
        mouseHandler = new TableMouseHandler(this);
        addMouseListener(mouseHandler);
        addKeyListener(new TabKeyListener(this));
        getModel().addTableModelListener(new TableChangeListener(this));
        PlayerStateNotifier.getInstance().addListener(this);
        setDropTarget(new PlaylistDropTarget(this));
        DragSource dragSource = DragSource.getDefaultDragSource();
        // Action 3 is DnDConstants.ACTION_COPY_OR_MOVE; a recognised gesture calls
        // dragGestureRecognized on this table.
        dragSource.createDefaultDragGestureRecognizer(this, 3, this);
        // Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so these keys also fire while a child
        // of the table holds focus.
        InputMap inputMap = getInputMap(1);
        NamedAction loadTrackAction = new NamedAction(this, "loadTrack");
        getActionMap().put("loadTrack", loadTrackAction);
        inputMap.put(KeyStroke.getKeyStroke("ENTER"), "loadTrack");
        TableRowToggleAction removeTrackAction = new TableRowToggleAction(this, "removeTrack");
        getActionMap().put("removeTrack", removeTrackAction);
        // Key code 127 is VK_DELETE: pressing it runs removeTrack, releasing it runs
        // removeTrackReleased, and with modifier 128 (CTRL_DOWN_MASK) it runs deleteFile.
        inputMap.put(KeyStroke.getKeyStroke(127, 0), "removeTrack");
        RemoveTrackReleasedAction removeTrackReleasedAction = new RemoveTrackReleasedAction(this, "removeTrackReleased");
        getActionMap().put("removeTrackReleased", removeTrackReleasedAction);
        inputMap.put(KeyStroke.getKeyStroke(127, 0, true), "removeTrackReleased");
        CommandAction deleteFileAction = new CommandAction(this, "deleteFile");
        getActionMap().put("deleteFile", deleteFileAction);
        inputMap.put(KeyStroke.getKeyStroke(127, 128), "deleteFile");
        SwingProperties.getInstance().addJTable(this, SystemPreferences.getInstance().getDefaultPlayListTableHiddenColumns());
        // Sorting is switched off, which keeps view rows equal to model rows; moveSelectedTracksUp
        // and moveSelectedTracksDown rely on that.
        setSortable(false);
        setSortOrder(0, SortOrder.ASCENDING);
    }
private void applyFont(Font font)
    {
        setFont(font);
        // Row height is 1.2 times the font's line height, truncated; a line height of 15 gives
        // rows of 18 pixels.
        setRowHeight((int)(1.2000000000000001D * (double)getFontMetrics(getFont()).getHeight()));
    }
/**
 * Called from the constructor and from updateUI; the custom table and header UIs are installed
 * only when the skin is not using the native look and feel.
 */
private void applySkinColors()
    {
        // JTable's constructor calls updateUI before this class's fields are assigned, so header
        // can still be null on that first pass.
        if(header != null)
        {
            header.setBackground(SkinManager.tableHeaderBackground);
            header.setForeground(SkinManager.tableHeaderForeground);
        }
        setGridColor(SkinManager.tableGridColor);
        setShowGrid(SkinManager.horizontalLinesVisible, SkinManager.verticalLinesVisible);
        if(!SkinLoader.getInstance().isNativeLnf())
        {
            setUI(new TrackTableUI());
            getTableHeader().setUI(new TrackTableHeaderUI(this));
        }
        // Re-applying the playlist font here also recomputes the row height after each UI change.
        applyFont(SystemPreferences.getInstance().getPlayListFont());
    }
/**
 * Loads the selected track on the deck; only when a load worker comes back and the
 * start-on-double-click preference is set does a ConfirmClickWorker run with that worker.
 */
public final void handleDoubleClick()
    {
        SwingWorker loadWorker = deck.loadSelectedTrack();
        if(loadWorker != null)
        {
            if(SystemPreferences.getInstance().sp_isStartPlayerOnDoubleClick())
            {
                SwingWorker startWorker = new ConfirmClickWorker(this, loadWorker);
                startWorker.execute();
            }
        } else
        {
            return;
        }
    }
    @Override
    public final void loadSelectedTracks(boolean loadNext, boolean silent)
    {
        ArrayList arrayList = getTracks();
        loadTracks(arrayList, loadNext, false);
    }
    @Override
    public final TrackEntry[] getSelectedTracks()
    {
        // Each selected view row is converted to a model index before lookup, so entries follow
        // the on-screen order.
        int rows[] = getSelectedRows();
        TrackEntry entries[] = new TrackEntry[rows.length];
        int i = 0;
        int count = rows.length;
        for(int k = 0; k < count; k++)
        {
            int row = rows[k];
            entries[i++] = getTrackAt(convertRowIndexToModel(row));
        }

        return entries;
    }
    @Override
    public final TrackEntry getTrackAt(int i)
    {
        // A negative index, such as the -1 that getSelectedCount returns when the deck has no
        // track, yields null instead of reaching the model.
        if(i >= 0)
        {
            TrackEntry trackEntry = ((PlaylistTableModel)getModel()).getTrackAt(i);
            return trackEntry;
        } else
        {
            return null;
        }
    }
    @Override
    public final void deleteFilesFromDisk()
    {
        FileDeleteWorker fileDeleteWorker = new FileDeleteWorker(this);
        String title = messages.createMessageNew("general/dialogs/jdialog[@id='task_deleting_file_from_harddisk']/title");
        String message = messages.createMessageNew("general/dialogs/jdialog[@id='task_deleting_file_from_harddisk']/message");
        TaskDialog taskDialog = new TaskDialog(fileDeleteWorker, title, message);
        // The task dialog runs the delete worker and shows the localised title and message while
        // it works; no follow-up runnables are passed.
        taskDialog.showAndRunOnDone(new Runnable[0]);
    }
    @Override
    public final TableMouseHandler getMouseHandler()
    {
        return mouseHandler;
    }
    @Override
    public final PlaylistPanel getPlaylistPanel()
    {
        return playList;
    }
    @Override
    public final int getSelectedCount()
    {
        // Returns the model index of the deck's current track, not a selection count, or -1 when
        // the deck has none; both getAdjacentTrack methods start from this index.
        TrackEntry trackEntry = deck.getCurrentTrack();
        if(trackEntry == null)
        {
            return -1;
        } else
        {
            int i = ((PlaylistTableModel)getModel()).indexOfTrack(trackEntry);
            return i;
        }
    }
    @Override
    public final SoundPlayerPanel getTableModel()
    {
        return deck;
    }
    @Override
    public final void setPlaying(boolean locked)
    {
        ignoreSelection = locked;
    }
    public final void dragGestureRecognized(DragGestureEvent dragGestureEvent)
    {
        TrackEntry tracks[] = getSelectedTracks();
        PlayListTransferable playListTransferable = new PlayListTransferable(getPlayerIndex(), tracks);
        // A null cursor lets the drag source pick its default; the transferable carries the player
        // index alongside the tracks.
        dragGestureEvent.startDrag(null, playListTransferable);
        // Cleared after the drag starts so later clicks can change the selection again.
        ignoreSelection = false;
    }
    public final void update(Observable observable, Object obj)
    {
        // Only PlaylistModel notifications cause a reload; other observables are ignored.
        if(observable instanceof PlaylistModel)
        {
            logger.finer("PlayList has changed! Update view.");
            refreshData();
        }
    }
    @Override
    public final void preferenceChange(PreferenceChangeEvent preferenceChangeEvent)
    {
        // The superclass handles the event first; this class reacts only to keys starting with
        // "soundplayer.playlist" by re-applying the font and repainting.
        super.preferenceChange(preferenceChangeEvent);
        String key = preferenceChangeEvent.getKey();
        if(key.startsWith("soundplayer.playlist"))
        {
            applyFont(SystemPreferences.getInstance().getPlayListFont());
            repaint();
        }
    }
    @Override
    public final void loadFile(File file, boolean append)
    {
        try
        {
            // keeps the IOException catch legal for the compiler
            if(false)
            {
                throw (IOException)null;
            }
            // The file goes to the playlist model, whose change notification then refreshes this
            // table.
            playListModel.addFiles(file, true);
        }
        catch(IOException ioException)
        {
            logger.log(Level.WARNING, "", ioException);
        }
    }
    private TrackEntry createTrack(Track track)
    {
        TrackEntry trackEntry = TrackEntry.fromTrack(track);
        // The new entry is numbered with this deck's player index.
        trackEntry.setNumber(getPlayerIndex());
        return trackEntry;
    }
    @Override
    public final int getPlayerIndex()
    {
        return playList.getPlayer().getRowIndex();
    }
    @Override
    public final void addTrackAt(TrackEntry trackEntry, int index)
    {
        playListModel.addTrackAt(trackEntry, index);
        // After the insert, every listener registered with PlayerStateNotifier is notified,
        // including this table, which registered itself in the constructor.
        PlayerEvent playerEvent = new PlayerEvent(16);
        playerEvent.setPlayer(playList.getPlayer());
        PlayerStateNotifier.getInstance().notifyListeners(playerEvent);
    }
    @Override
    public final void applyLevel(Track track, float level)
    {
        // A new TrackEntry is built from the Track, so the model has to find the matching entry by
        // comparison, not by identity.
        TrackEntry trackEntry = createTrack(track);
        playListModel.applyLevel(trackEntry, level);
    }
    @Override
    public final void addItem(Track track)
    {
        playListModel.add(createTrack(track));
    }
    @Override
    public final void addTrack(TrackEntry trackEntry)
    {
        playListModel.add(trackEntry);
    }
    @Override
    public final void insertTracks(ArrayList tracks, int index)
    {
        playListModel.insertTracks(tracks, index);
    }
    @Override
    public final void analyzeSelectedTracks()
    {
        // Replay-gain analysis runs in a background worker over the selected tracks in view order.
        ArrayList tracks = getSelectedTrackList();
        ReplayGainWorker replayGainWorker = new ReplayGainWorker(tracks);
        replayGainWorker.execute();
    }
    private ArrayList getSelectedTrackList()
    {
        int rows[] = getSelectedRows();
        ArrayList tracks = new ArrayList(rows.length);
        int count = rows.length;
        for(int j = 0; j < count;)
        {
            int row = rows[j];
            tracks.add(getTrackAt(convertRowIndexToModel(row)));
            j++;
        }

        return tracks;
    }
    @Override
    public final void processSelectedTracks()
    {
        ArrayList tracks = getSelectedTrackList();
        // BPM calculation for the selected tracks also runs in a background worker.
        BpmCalculatorWorker bpmCalculatorWorker = new BpmCalculatorWorker(tracks);
        bpmCalculatorWorker.execute();
    }
    @Override
    public final void focusTable()
    {
        requestFocus();
    }
    @Override
    public final void changeSelection(int row, int column, boolean toggle, boolean extend)
    {
        // Rows at or beyond the row count are ignored.
        if(row >= getRowCount())
        {
            return;
        }
        // Only an unselected row can change the selection, and only while ignoreSelection is
        // false; clicking an already selected row keeps a multi-row selection intact so it can be
        // dragged.
        if(!isRowSelected(row) && !ignoreSelection)
        {
            super.changeSelection(row, column, toggle, extend);
            return;
        }
    }
    /**
     * Asks the model to update the row that holds the track; nothing is removed here.
     */
    @Override
public final void removeItem(Track track)
    {
        ((PlaylistTableModel)getModel()).updateRow(track);
    }
    public final ArrayList getAllTracks()
    {
        // Unlike getTracks, this walks every row in view order, whether or not it is selected.
        int rowCount = getRowCount();
        ArrayList tracks = new ArrayList();
        for(int j = 0; j < rowCount; j++)
        {
            int modelRow = convertRowIndexToModel(j);
            tracks.add(getTrackAt(modelRow));
        }

        return tracks;
    }
    @Override
    public final TrackEntry getAdjacentTrack(boolean wrap, boolean skip)
    {
        int i = getSelectedCount();
        // The start index is the current track's model index, moved one step by the superclass's
        // nextRowIndex using the wrap and skip flags.
        i = nextRowIndex(i, wrap, skip);
        TrackEntry trackEntry;
        // The loop keeps reading entries while they are marked unavailable; a null from getTrackAt
        // ends it and is returned.
        for(trackEntry = getTrackAt(i); trackEntry != null && !trackEntry.isAvailable(); trackEntry = getTrackAt(i++)) { }
        return trackEntry;
    }
    @Override
    public final TrackEntry getAdjacentTrack(boolean wrap)
    {
        int i = getSelectedCount();
        // This overload steps backwards from the current track with previousRowIndex and does not
        // skip unavailable entries.
        i = previousRowIndex(i, wrap);
        return getTrackAt(i);
    }
    @Override
    public final int indexOfTrack(TrackEntry trackEntry)
    {
        return ((PlaylistTableModel)getModel()).indexOfTrack(trackEntry);
    }
    @Override
    public final TrackEntry getFirstTrack()
    {
        int i = getSelectedRow();
        i = convertRowIndexToModel(i);
        return getTrackAt(i);
    }
    @Override
public final ArrayList getTracks()
    {
        int rows[] = getSelectedRows();
        ArrayList tracks = new ArrayList(rows.length);
        int count = rows.length;
        for(int k = 0; k < count; k++)
        {
            int row = rows[k];
            int modelRow = convertRowIndexToModel(row);
            tracks.add(getTrackAt(modelRow));
        }

        return tracks;
    }
    @Override
    public final int rowOfTrack(TrackEntry trackEntry)
    {
        // Row and model index are the same value here because sorting stays off.
        return ((PlaylistTableModel)getModel()).indexOfTrack(trackEntry);
    }
    @Override
    public final void moveSelectedTracksDown()
    {
        // Selected view rows go straight to the model as indexes, which holds only while sorting
        // is off. Moving from the last row upward means rows 2 and 3 move as 3 to 4, then 2 to 3,
        // so no track overtakes another.
        int rows[] = getSelectedRows();
        for(int i = rows.length - 1; i >= 0; i--)
        {
            int row = rows[i];
            int target = nextRowIndex(row, false, true);
            playListModel.moveTrack(row, target);
        }

        // After the reload, each moved track is reselected at its target index, computed again
        // with the same nextRowIndex call.
        refreshData();
        int count = rows.length;
        for(int i = 0; i < count;)
        {
            int row = rows[i];
            int target = nextRowIndex(row, false, true);
            selectRow(target);
            i++;
        }

    }
    @Override
    public final void moveSelectedTracksUp()
    {
        // Moving up goes in ascending order: rows 2 and 3 move as 2 to 1, then 3 to 2.
        int rows[] = getSelectedRows();
        int count = rows.length;
        for(int j = 0; j < count; j++)
        {
            int row = rows[j];
            int target = previousRowIndex(row, false);
            playListModel.moveTrack(row, target);
        }

        refreshData();
        for(int j = 0; j < count;)
        {
            int row = rows[j];
            int target = previousRowIndex(row, false);
            selectRow(target);
            j++;
        }

    }
public final void resetColumns()
    {
        // Rebuilds the columns from the model, turns the column control on and packs each column
        // to its content.
        createDefaultColumnsFromModel();
        setColumnControlVisible(true);
        setFillsViewportHeight(false);
        packAll();
    }
    @Override
    public final void loadAllTracks(boolean loadNext, boolean silent)
    {
        // Every row, not just the selection, goes to loadTracks in view order.
        int rowCount = getRowCount();
        ArrayList tracks = new ArrayList();
        for(int j = 0; j < rowCount; j++)
        {
            int modelRow = convertRowIndexToModel(j);
            tracks.add(getTrackAt(modelRow));
        }

        loadTracks(tracks, loadNext, silent);
    }
    @Override
    public final void loadTrack(TrackEntry trackEntry, boolean loadNext, boolean silent)
    {
        // A single track is wrapped in a list so it follows the same path as bulk loads.
        ArrayList tracks = new ArrayList();
        tracks.add(trackEntry);
        loadTracks(tracks, loadNext, silent);
    }
    private boolean loadTracks(ArrayList tracks, boolean loadNext, boolean silent)
    {
        // Holding the monitor keeps a second call from changing the playlist or deck while this
        // one is working.
        synchronized(lock)
        {
            // The selected row is saved before removal so the same index can be selected again
            // afterwards.
            int selectedRow = getSelectedRow();
            TrackEntry currentTrack = deck.getCurrentTrack();
            int size = tracks.size();
            boolean currentTrackTaken = false;
            if(size > 0)
            {
                Iterator iterator = tracks.iterator();
                while(iterator.hasNext())
                {
                    TrackEntry trackEntry = (TrackEntry)iterator.next();
                    // Only an entry equal to the deck's current track needs special handling; the
                    // others pass straight through to removal.
                    if(trackEntry.equals(currentTrack))
                    {
                        currentTrackTaken = true;
                        // the playing track is only taken after the user agrees
                        if(deck.isPlaying())
                        {
                            // With the load-only-when-stopped preference set, the playing track is
                            // dropped from the list and keeps playing.
                            if(SystemPreferences.getInstance().sp_isLoadTracksOnlyIfPlayerIsStopped())
                            {
                                iterator.remove();
                                currentTrackTaken = false;
                                continue;
                            }
                            // answer starts at 0, the value treated as agreement, so a silent call
                            // takes the playing track without a dialog.
                            int answer = 0;
                            if(!silent)
                            {
                                String title = MessageProvider.getInstance().createMessageNew("soundplayer/dialogs/remove_file_confirmation/title");
                                String message = MessageProvider.getInstance().createMessageNew("soundplayer/dialogs/remove_file_confirmation/message");
                                answer = MessageDialog.showConfirmDialog(MainWindow2.getInstance(), message, title, 0);
                            }
                            if(answer != 0)
                            {
                                currentTrackTaken = false;
                                iterator.remove();
                                continue;
                            }
                            currentTrackTaken = true;
                        }
                    }
                }
                // Whatever is still in the list is removed from the playlist model.
                playListModel.removeAllTracks(tracks);
                refreshData();
                // The old selection index comes back only if it still exists: with row 5 selected
                // and 4 rows left, nothing is selected.
                if(selectedRow != -1 && selectedRow < getRowCount())
                {
                    selectRow(selectedRow);
                }
                // When the playing track was taken and loadNext is set, the deck is stopped and
                // cleared first. That makes getSelectedCount return -1, so getAdjacentTrack
                // searches from the start of the wrapped order.
                if(currentTrackTaken && loadNext)
                {
                    if(deck.isPlaying())
                    {
                        deck.stopAndRewind(true);
                        deck.clearCurrentTrack();
                        deck.setCurrentTrack(null);
                    }
                    TrackEntry nextTrack = getAdjacentTrack(true, false);
                    deck.startLoadWorker(nextTrack, new PropertyChangeListener[0]);
                }
                // The file archive table is repainted so its display catches up with the playlist
                // change.
                FileArchiveTable fileArchiveTable = FileArchivePanel.getInstance().getFileTable();
                fileArchiveTable.repaint();
            }
        }
        // Returns true in every case, including an empty list.
        return true;
    }
    @Override
    public final void selectLastRow()
    {
        // Scrolls the last row into view, then makes it the only selected row.
        int i = getRowCount() - 1;
        scrollRectToVisible(getCellRect(i, 0, true));
        clearSelection();
        setRowSelectionInterval(i, i);
    }
    @Override
    public final void updateUI()
    {
        // After a look-and-feel change the skin colours, custom UIs and font are applied again.
        super.updateUI();
        applySkinColors();
    }
    @Override
    public final PlaylistTableModel2 getTrackModel()
    {
        // Both model getters return the same model instance through the PlaylistTableModel cast.
        return (PlaylistTableModel)getModel();
    }
    @Override
    public final AbstractTableModel getTableModel2()
    {
        return (PlaylistTableModel)getModel();
    }
}
