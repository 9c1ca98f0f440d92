/*
 * Archive track table that shows the tracks of the selected group and wires in renderers, editors,
 * sorting, drag and drop, key bindings and the column control. Columns carry identifiers of the
 * form col plus their model index, so they can be found whatever their view order. Selection
 * helpers convert view rows to model rows before reading tracks. Listeners for preference changes,
 * player state and skin updates reapply the font, the edit mode and the colours, or repaint.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTable_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.ShuttleSorter;
import org.jdesktop.swingx.table.TableColumnExt;

import solvato.ArchiveItem;
import solvato.TrackTableHeaderUI;
import solvato.TrackTableUI;
import solvato.ContextMenuTextField;
import solvato.DoubleClickAction;
import solvato.LocaleSettings;
import solvato.MessageProvider;
import solvato.PlayerEvent;
import solvato.PlayerListener;
import solvato.PlayingIndicatorRenderer;
import solvato.TaskDialog;
import solvato.Track;

public final class FileArchiveTable extends LocaleSettings implements PreferenceChangeListener,
                                                                      PlayerListener {
  FileArchivePanel owner;
  SwingFactory_HC messageFactory;
  Logger logger;
  private JTableHeader header;
  boolean selectionLocked = false;
  FileUtil fileUtil = null;
  private PlayingIndicatorRenderer firstColumnRenderer;
  /**
   * Field initializers run after the super constructor, so getModel here returns the model passed
   * to super, and the constructor can use this field right away.
   */
  private FileArchiveTableModel model = (FileArchiveTableModel) getModel();
  FileArchiveColumnControlButton columnControl;


  public FileArchiveTable(FileArchivePanel owner) {
      super(new FileArchiveTableModel(owner.getGroupStore()));
      model.setView(this);
      // Gives every column, hidden ones included, an identifier built from its model index. For
      // example, model column 8 becomes col8, which the rating lookup below relies on.
      for(Iterator iter = this.getColumns(true).iterator(); iter.hasNext(); ) {
          TableColumn col = (TableColumn) iter.next();
          col.setIdentifier("col" + col.getModelIndex());
      }
      this.owner = owner;
      messageFactory = MessageProvider.getInstance();
      logger = Logger.getLogger(getClass().getName());
      setName("fatable");
      applyFont(SystemPreferences.getInstance().getFileArchiveFont());
      // create cellrenderers
      // all cells
      FileArchiveCellRenderer deva = new FileArchiveCellRenderer(this);
      setDefaultRenderer(Object.class, deva);
      setDefaultRenderer(Integer.class, deva);
      // special: Fallpegel
      TableColumnExt tc = getColumnExt("col" + 16);
      // Each special renderer is installed only if its column exists, so a smaller model does not
      // break construction.
      if(tc != null)
          tc.setCellRenderer(new DecibelCellRenderer());
      // special: Rating
      tc = getColumnExt("col" + 8);
      if(tc != null) {
          tc.setCellRenderer(new LevelCellRenderer());
          tc.setCellEditor(new RatingCellEditor());
      }
      // first column: playing indicator renderer
      firstColumnRenderer = new PlayingIndicatorRenderer(this);
      tc = getColumnExt("col" + 0);
      if(tc != null)
          tc.setCellRenderer(firstColumnRenderer);
      // set editor for cells
      final ContextMenuTextField jtf = new ContextMenuTextField();
      jtf.setFont(getFont());
      setDefaultEditor(Object.class, new TextCellEditor(jtf));
      setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      FileArchiveTable table = this;
      MessageProvider.getInstance();
      // These lookups use view indexes at construction time, before the user can reorder columns.
      TableColumnExt indi = table.getColumnExt(0);
      TableColumnExt num = table.getColumnExt(1);
      TableColumnExt titel = table.getColumnExt(2);
      TableColumnExt gesamtzeit = table.getColumnExt(6);
      TableColumnExt zeit = table.getColumnExt(7);
      table.getColumnExt(10);
      table.getColumnExt(11);
      TableColumnExt sl = table.getColumnExt(5);
      TableColumnExt bit = table.getColumnExt(12);
      TableColumnExt hz = table.getColumnExt(9);
      TableColumnExt bpm = table.getColumnExt(10);
      TableColumnExt rating = table.getColumnExt(8);
      TableColumnExt am = table.getColumnExt(14);
      TableColumnExt pca = table.getColumnExt(15);
      // Gesamtzeit
     gesamtzeit.setPreferredWidth(40);
     gesamtzeit.setPrototypeValue("139.9");
     gesamtzeit.setMaxWidth(60);
     gesamtzeit.setMinWidth(40);
      zeit.setMinWidth(50);
      zeit.setPreferredWidth(50);
      zeit.setPrototypeValue("99:99");
      // Indikator
      indi.setPreferredWidth(20);
      indi.setPrototypeValue(">>");
      indi.setMaxWidth(20);
      indi.setMinWidth(20);
      num.setPreferredWidth(20);
      num.setMinWidth(30);
      JTable_HC.setTableColumnWidth(num, 30, 70, 30);
      JTable_HC.setTableColumnWidth(indi, 20, 20, 20);
     JTable_HC.setTableColumnWidth(num, 30, 40, 30);
      JTable_HC.setTableColumnWidth(zeit, 50, 60, 50);
      JTable_HC.setTableColumnWidth(bpm, 50, 100, 50);
      JTable_HC.setTableColumnWidth(bit, 40, 40, 40);
      JTable_HC.setTableColumnWidth(sl, 60, -1, 60);
      JTable_HC.setTableColumnWidth(hz, 30, 50, 30);
      JTable_HC.setTableColumnWidth(rating, 70, 80, 70);
      JTable_HC.setTableColumnWidth(am, 30, 70, 50);
      JTable_HC.setTableColumnWidth(pca, 70, 80, 70);
      JTable_HC.setTableColumnWidth(titel, 70, 120, 70);
      // Sizes the columns after the width limits above have been set.
      table.packAll();

      // Sortierbarkeit steuern
      table = this;
      table.setSortable(true);
      // The first column stays unsortable only when the native player reports feature 10; the
      // number column is never sortable.
      if(NativePlayer.isFeatureAvailable(10)) {
          tc = table.getColumnExt("col" + 0);
          if(tc != null)
              tc.setSortable(false);
      }
      tc = table.getColumnExt("col" + 1);
      if(tc != null)
          tc.setSortable(false);
      // Installs a fixed ascending sort on model columns 3, 4 and 11, chained in that order
      // through a filter pipeline.
      if(SystemPreferences.getInstance().isUM25()) {
          ShuttleSorter s1 = new ShuttleSorter(3, true);
          ShuttleSorter s2 = new ShuttleSorter(4, true);
          ShuttleSorter s3 = new ShuttleSorter(11, true);
          FilterPipeline fp = new FilterPipeline(new Filter[] {s1, s2, s3});
          table.setFilters(fp);
      }
      SkinLoader.getInstance();
      // table header
      header = getTableHeader();
      header.setReorderingAllowed(true);
      header.setBackground(SkinManager.tableHeaderBackground);
      header.setForeground(SkinManager.tableHeaderForeground);
      header.setFont(SkinManager.getInstance().tinyFont);
      header.setDraggedDistance(20);
      header.setAutoscrolls(true);
      header.addMouseListener(new SortColumnMouseAdapter(this));
      // table header renderer with alignment
      TableCellRenderer dhr = header.getDefaultRenderer();
      header.setDefaultRenderer(new HeaderAlignmentRenderer(this, dhr));
      // Header drags do not repaint the table continuously.
      header.setUpdateTableInRealTime(false);
      setFillsViewportHeight(false);
      setColumnControlVisible(true);
      setAutoStartEditOnKeyStroke(false);
      // set colors
      applySkinColors();
      /********
       --------------------------------------------------------------------------------
       Einstellungen für Drag & Drop
       --------------------------------------------------------------------------------
       *********/
      setTransferHandler(new ArchiveTransferHandler());
      // Set this table as target for DnD
      this.setDropTarget(new FileDropTarget(this, owner));
      // Create an instance of the Startlistener to
      // recognize the start of a DnD with the Mouse
      final DragSource ds = DragSource.getDefaultDragSource();
      // Lets a mouse drag on the table start a copy or move through DragStartListener.
      ds.createDefaultDragGestureRecognizer(
          this,
          DnDConstants.ACTION_COPY_OR_MOVE,
          new DragStartListener(this));
      // add column control
      columnControl = new FileArchiveColumnControlButton(this);
      setColumnControl(columnControl);
      // add table to the SwingProperties
      SwingProperties.getInstance().addJTable(this, SystemPreferences.getInstance().
                                              fa_getDefaultTableHiddenColumns());
      // Add Listeners
      SystemPreferences.getInstance().addPreferencesChangeListener(this);
      addKeyListener(new TableKeyAdapter(this));
      addMouseListener(new ArchiveTableMouseAdapter(this));
      PlayerStateNotifier.getInstance().addListener(this);




    // ---------------------------------------------------------------------------------------
    // - ArchiveTab bezogene Keybindings
    // ---------------------------------------------------------------------------------------
    InputMap iMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    PopupMenuAction showContextMenu = new PopupMenuAction(this, "showContextMenu", 1, owner);
    iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU,0),"showContextMenu");
    getActionMap().put("showContextMenu", showContextMenu);

    // The preview key binding exists only when feature 10 is available, and its keystroke comes
    // from the preferences.
    if(NativePlayer.isFeatureAvailable(10)) {
      PreviewTrackAction playSelected = new PreviewTrackAction(this, "previewTrack", 1);
      iMap.put(SystemPreferences.getInstance().fa_getPreviewPlayerKeyStroke(), "previewTrack");
      getActionMap().put("previewTrack", playSelected);
    }


  }

  /**
   Get the corresponding owner tab for this table.
   @return archive tab.
   */
  public final FileArchivePanel getOwner() {
      return owner;
  }

  // -----------------------------------------------------------------------------------------
  // P l a y e r   L i s t e n e r   M e t h o d s
  // -----------------------------------------------------------------------------------------

  public final void playerStateChanged(PlayerEvent event) {
      // Only events of type 0 cause a repaint; all other player events are ignored.
      if(event.getEventType() == 0) {
          repaint();
      }
  }

  /**
   Steuert die Selektierung der Tabelle. Bereits selektierte Zeilen werden
   nicht veraendert, ebenso wenn die Selektierung gesperrt ist.
   */
  @Override
  public final void changeSelection(int i, int i1, boolean b, boolean b1) {
      // Rows at or beyond the row count are ignored silently instead of being passed to the
      // superclass.
      if(i>=this.getRowCount())
          return;
      if(isRowSelected(i))
          return;
      if(!selectionLocked) {
          super.changeSelection(i, i1, b, b1);
      }
  }

  /**
   Delete the selected files from disk.
   */
  public final void deleteSelectedFromDisk() {
      DeleteFilesWorker worker = new DeleteFilesWorker(this);
      String titel = messageFactory.createMessageNew("general/dialogs/jdialog[@id='task_deleting_file_from_harddisk']/title");
      String text = messageFactory.createMessageNew("general/dialogs/jdialog[@id='task_deleting_file_from_harddisk']/message");
      TaskDialog tad = new TaskDialog(worker, titel, text);
      tad.start();
  }

  /**
   Add one Track to the archiv list.
   @param file File to add.
   */
  public final void addTrack(Track file) {
      FileArchiveTableModel model = (FileArchiveTableModel) getModel();
      model.updateRow(file);
  }

  /**
   Get Track for given table row.
   @param row A valid row number.
   @return Track
   */
  public final Track getTrack(int row) {
      FileArchiveTableModel morder = (FileArchiveTableModel) getModel();
      // The row is passed to the model unconverted, so callers must supply a model index. A
      // negative row returns null.
      if(row >= 0) {
          return morder.getTrackAt(row);
      }
      return null;
  }

  /**
   Liefert die momentan selektierten Files als Array zurueck
   */
  public final Track[] getSelectedTracks() {
      int[] i = getSelectedRows();
      Track[] trx = new Track[i.length];
      FileArchiveTableModel morder = (FileArchiveTableModel) getModel();
      for(int t = 0; t < i.length; t++) {
          // Selected rows are view indexes, and sorting or filtering reorders them, so each one is
          // mapped to a model index before the track is read.
          int inx = convertRowIndexToModel(i[t]);
          trx[t] = morder.getTrackAt(inx);
      }
      return trx;
  }

  /**
   Liefert die momentan selektierten Files als ArrayList zurueck
   * @return arraylist
   */
  public final ArrayList getSelectedTrackList() {
      int[] i = getSelectedRows();
      ArrayList trl = new ArrayList(i.length);
      for(int t : i) {
          // Same view-to-model mapping as in getSelectedTracks, applied per selected row.
          t = convertRowIndexToModel(t);
          trl.add(((FileArchiveTableModel) getModel()).getTrackAt(t));
      }
      return trl;
  }

  public final void addSelectedToGroup() {
      Track[] trx = getSelectedTracks();
      // With nothing selected, the method returns before touching the archive.
      if(trx.length == 0)
          return;
      FileArchive.getInstance().removeTracks(trx[0].getPlaylist(), trx);
      int row = getSelectedRow();
      // After the archive call nothing may be selected, and then no refresh or scroll follows.
      if(row == -1)
          return;
      ScrollToRowTask sr = new ScrollToRowTask(this, row);
      owner.refreshSelected(false,false,  sr);
  }

  @Override
  public final void valueChanged(ListSelectionEvent e) {
      super.valueChanged(e);
  }

  @Override
  public final void preferenceChange(PreferenceChangeEvent preferenceChangeEvent) {
      super.preferenceChange(preferenceChangeEvent);
      // A font change replaces the font and recomputes the row height through applyFont.
      if(preferenceChangeEvent.getKey().equals("fa.font")) {
          applyFont(SystemPreferences.getInstance().getFileArchiveFont());
          repaint();
      }
      if(preferenceChangeEvent.getKey().equals("fa.table.dblclick_action")) {
          DoubleClickAction action = SystemPreferences.getInstance().fa_getTableDoubleClickAction();
          // Inline editing is enabled only when the double-click action is the inline ID3 edit;
          // any other action turns editing off.
          if(action == DoubleClickAction.ACTION_ID3_INLINE) {
              setEditable(true);
          }
          else {
              setEditable(false);
          }
      }

  }


  private void applyFont(Font font) {
    setFont(font);
    FontMetrics fm = getFontMetrics(getFont());
    // The row height is 1.2 times the font line height, cut to an int; a 15-pixel line gives 18.
    setRowHeight((int) (fm.getHeight() * 1.2));
  }

  @Override
  public final void updateUI() {
    super.updateUI();
    // Look-and-feel changes reset the colours and delegates, so the skin is applied again after
    // the superclass update.
    applySkinColors();
  }


  private void applySkinColors() {
    // The header may not exist yet when updateUI runs during construction.
    if(header != null) {
      header.setBackground(SkinManager.tableHeaderBackground);
      header.setForeground(SkinManager.tableHeaderForeground);
    }
    setGridColor(SkinManager.tableGridColor);
    setShowGrid(SkinManager.horizontalLinesVisible, SkinManager.verticalLinesVisible);
    setBackground(SkinManager.tableBackground);
    // Custom UI delegates are installed only when the native look and feel is not in use.
    if(!SkinLoader.getInstance().isNativeLnf()) {
      setUI(new TrackTableUI());
      getTableHeader().setUI(new TrackTableHeaderUI(this));
    }
    // The font is applied last so the row height matches the font in effect after any UI change.
    applyFont(SystemPreferences.getInstance().getFileArchiveFont());
  }
  
  /**
   * Returns the first selected track in view order, or null when no row is selected.
   */
  public final Track getSelectedTrack() {
    ArrayList trl=getSelectedTrackList();
    Track track=null;
    if(trl.size()>0)
      track=(Track) trl.get(0);
    return track;
  }

  @Override
  public final AbstractTableModel getTableModel2() {
      return (FileArchiveTableModel) getModel();
  }

  /**
   Shows the title column and notifies the column control.
   */
  void showTitleColumn() {
      // Finds the title column by its col2 identifier; if it is missing, only the column control
      // is updated.
      TableColumnExt tc = getColumnExt("col" + 2);
      if(tc != null)
          tc.setVisible(true);
      columnControl.enableHiddenColumns();
  }

  /**
   Hides the title column and notifies the column control.
   */
  void hideTitleColumn() {
      TableColumnExt tc = getColumnExt("col" + 2);
      if(tc != null)
          tc.setVisible(false);
      columnControl.disableHiddenColumns();
  }


  /**
   Selects the group shown last time in the tree, which loads its files.
   */
  final void initLayout() {
      // Finds the tree node of the archive's current group; selecting it loads that group. If no
      // node matches, nothing is selected.
      ArchiveItem group = FileArchive.getInstance().getGroup();
      DefaultMutableTreeNode root = (DefaultMutableTreeNode) owner.getGroupTree().getModel().getRoot();
      DefaultMutableTreeNode node = owner.findNode(root, group);
      if(node != null)
          owner.getGroupTree().setSelectionPath(new TreePath(node.getPath()));
  }

  /**
   Shows the wait cursor while the files of a group are loaded.
   */
  final void setLoading(boolean loading) {
      setCursor(Cursor.getPredefinedCursor(loading ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  }


  /**
   Repaints the row of a track whose data changed.
   */
  public final void refreshTrack(Track track) {
      ((FileArchiveTableModel) getModel()).updateRow(track);
  }

  /**
   Selects the row of the given track, if it is shown.
   */
  public final void selectTrack(Track track) {
      FileArchiveTableModel model = (FileArchiveTableModel) getModel();
      // Linear search over model rows; the match is converted to a view row before selection. When
      // there is no match, the selection is left unchanged. The track must not be null.
      for(int row = 0; row < model.getRowCount(); row++) {
          if(track.equals(model.getTrackAt(row))) {
              selectRow(convertRowIndexToView(row));
              return;
          }
      }
  }

  /**
   Selects or deselects the given row, keeping the other selected rows.
   */
  final void setRowSelected(int row, boolean selected) {
      // The row is a view index, and out-of-range rows are ignored.
      if(row < 0 || row >= getRowCount())
          return;
      if(selected)
          addRowSelectionInterval(row, row);
      else
          removeRowSelectionInterval(row, row);
  }

}
