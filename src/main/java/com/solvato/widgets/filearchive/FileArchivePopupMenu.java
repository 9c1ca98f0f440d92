/*
 * Singleton right-click menu for the file archive table. Its items are built by MessageProvider
 * and told apart by component name. actionPerformed dispatches each click by name to the archive
 * panel, the table, the decks or a background worker, then hides the menu. The update methods set
 * which items are visible and enabled from the table's row and selection counts, the preferences
 * and the native feature check. They are meant to run before the menu is shown.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.lang.SystemProperties_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import solvato.AbstractTrackTable;
import solvato.BpmCalculatorWorker;
import solvato.AntialiasedPopupMenu;
import solvato.Id3TagReader;
import solvato.MessageProvider;
import solvato.ReplayGainWorker;
import solvato.SoundPlayerPanel;
import solvato.Track;

public class FileArchivePopupMenu extends AntialiasedPopupMenu implements ActionListener
{
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Items are identified by their component name, not by the action command, so each menu item
    // must carry one of the keys tested below.
    Component source = (Component) e.getSource();
    String key = source.getName();

    // The deck-adding keys sit in a separate if chain from the rest, but no key appears in both
    // chains, so a click runs at most one branch.
    if (key.equals("add_to_playlist1"))
    {
      archive.updateDeckFiles(1);
    }
    else if (key.equals("add_to_playlist2"))
    {
      archive.updateDeckFiles(2);
    }
    else
    if (key.equals("add_to_waitlist"))
    {
      // Outside UM25 mode a waitlist click does nothing except close the menu.
      if (SystemPreferences.getInstance().isUM25())
        archive.updateDeckFiles(3);
    }

    if (key.equals("load_into_player1"))
    {
      loadIntoPlayer(1);
    }
    else if (key.equals("load_into_player2"))
    {
      loadIntoPlayer(2);
    }
    else if (key.equals("spread_randomly"))
    {
      spreadRandomly();
    }
    else if (key.equals("spread_equally"))
    {
      spreadEqually();
    }
    else if (key.equals("add_files"))
    {
      archive.importFiles();
    }
    else if (key.equals("add_dir"))
    {
      // invokeLater calls the Thread's run on the event dispatch thread and never starts it as a
      // thread, so the directory chooser dialog opens on the Swing thread.
      SwingUtilities.invokeLater(new Thread(new AddDirectoryTask(archive)));
    }
    else if (key.equals("add_cd"))
    {
      FileArchivePanel.showFilterDialog();
    }
    else if (key.equals("remove"))
    {
      table.addSelectedToGroup();
    }
    else if (key.equals("remove_all"))
    {
      archive.removeAllFiles();
    }
    else if (key.equals("delete"))
    {
      table.deleteSelectedFromDisk();
    }
    else if (key.equals("edit_id3tags"))
    {
      archive.showFileDetails();
    }
    else if (key.equals("read_id3tags"))
    {
      readID3Tags();
    }
    else if (key.equals("analyze"))
    {
      analyze();
    }
    else if (key.equals("calc_bpm"))
    {
      calculateBPM();
    }
    else if (key.equals("select_all"))
    {
      archive.selectAllFiles();
    }
    else if (key.equals("show_location"))
    {
      // Runs on its own thread so opening the folder does not block the event thread.
      new Thread(new OpenFolderRunnable(this.archive)).start();
    }
    // The menu closes after every click, including names that match no branch.
    setVisible(false);
  }

  private void loadIntoPlayer(int deckNo)
  {
    archive.loadIntoDeck(deckNo);
  }

  /**
   * Shuffles the selected tracks and deals them alternately to the two players' playlists. It
   * starts loading the first track in any player whose playlist was empty beforehand.
   */
  private void spreadRandomly()
  {
    SoundPlayerPanel player1 = MainWindow2.getInstance().getSkinnedArea().getPlayer1();
    SoundPlayerPanel player2 = MainWindow2.getInstance().getSkinnedArea().getPlayer2();

    java.util.ArrayList list = this.table.getSelectedTrackList();
    // The row counts are taken before adding so the checks below can tell whether each playlist
    // was empty beforehand.
    int count1 = player1.getPlaylistPanel().getPlaylistController().getTrackModel().getRowCount();
    int count2 = player2.getPlaylistPanel().getPlaylistController().getTrackModel().getRowCount();
    Collections.shuffle(list);

    int size = list.size();
    // Even indices go to player 1 and odd ones to player 2, so 5 tracks give 3 to player 1 and 2
    // to player 2.
    for (int i = 0; i < size; i++)
    {
      if (i % 2 == 0)
        player1.getPlaylistPanel().getPlaylistController().addItem((Track) list.get(i));
      else
        player2.getPlaylistPanel().getPlaylistController().addItem((Track) list.get(i));
    }

    player1.getPlaylistPanel().getPlaylistController().refreshData();
    player2.getPlaylistPanel().getPlaylistController().refreshData();

    // load first track into player if empty before
    if (count1 == 0)
      player1.startLoadWorker(player1.getPlaylistPanel().getPlaylistController().getTrackAt(0));
    // With a single selected track only player 1 receives it, so player 2 is loaded only when more
    // than one track was dealt.
    if (count2 == 0 && size > 1)
      player2.startLoadWorker(player2.getPlaylistPanel().getPlaylistController().getTrackAt(0));
  }

  /**
   * Same alternating deal as spreadRandomly, but it keeps the selection order. For tracks A, B, C,
   * player 1 gets A and C and player 2 gets B.
   */
  private void spreadEqually()
  {
    SoundPlayerPanel player1 = MainWindow2.getInstance().getSkinnedArea().getPlayer1();
    SoundPlayerPanel player2 = MainWindow2.getInstance().getSkinnedArea().getPlayer2();

    Track[] tracks = this.table.getSelectedTracks();
    AbstractTrackTable table1 = player1.getPlaylistPanel().getPlaylistController();
    AbstractTrackTable table2 = player2.getPlaylistPanel().getPlaylistController();
    int count1 = player1.getPlaylistPanel().getPlaylistController().getTrackModel().getRowCount();
    int count2 = player2.getPlaylistPanel().getPlaylistController().getTrackModel().getRowCount();

    for (int i = 0; i < tracks.length; i++)
    {
      if (i % 2 == 0)
        table1.addItem(tracks[i]);
      else
        table2.addItem(tracks[i]);
    }

    player1.getPlaylistPanel().getPlaylistController().refreshData();
    player2.getPlaylistPanel().getPlaylistController().refreshData();

    // load first track into player if empty before
    if (count1 == 0)
      player1.startLoadWorker(table1.getTrackAt(0));
    if (count2 == 0)
      player2.startLoadWorker(table2.getTrackAt(0));
  }

  private void setItemEnabled(String key, boolean enabled)
  {
    MessageProvider.getInstance().setMenuItemEnabled(this, key, enabled);
  }

  /**
   * In UM25 mode, picks which deck items are visible for the middle console card. Under
   * "card.waitlist" only the waitlist item shows. Otherwise both playlist items and the spread
   * submenu show, with the playlist items enabled only when the selection is non-empty. The
   * waitlist item's enabled state is never changed here.
   */
  private void updateMiddlePanelMenu(boolean empty)
  {
    JMenuItem item;
    if (SystemPreferences.getInstance().getMiddleConsolePanel3Card().equals("card.waitlist"))
    {
      MessageProvider.getInstance().getMenuItem(this, "add_to_waitlist").setVisible(true);
      MessageProvider.getInstance().getMenuItem(this, "add_to_playlist1").setVisible(false);
      MessageProvider.getInstance().getMenuItem(this, "add_to_playlist2").setVisible(false);
      MessageProvider.getInstance().getMenuItem(this, "spread").setVisible(false);
    }
    else
    {
      MessageProvider.getInstance().getMenuItem(this, "spread").setVisible(true);
      item = MessageProvider.getInstance().getMenuItem(this, "add_to_playlist1");
      item.setVisible(true);
      item.setEnabled(!empty);
      item = MessageProvider.getInstance().getMenuItem(this, "add_to_playlist2");
      item.setVisible(true);
      item.setEnabled(!empty);
      MessageProvider.getInstance().getMenuItem(this, "add_to_waitlist").setVisible(false);
    }
  }

  // enable the menu items according to the table's rows and selection
  public final void updateMenuState()
  {
    // selectionEmpty drives items that act on selected rows. empty, meaning no rows at all, drives
    // select_all and remove_all.
    boolean selectionEmpty = table.getSelectedRowCount() < 1;
    boolean empty = table.getRowCount() < 1;
    if (SystemPreferences.getInstance().isUM25())
    {
      updateMiddlePanelMenu(selectionEmpty);
    }
    else
    {
      setItemEnabled("add_to_playlist1", !selectionEmpty);
      setItemEnabled("add_to_playlist2", !selectionEmpty);
    }
    setItemEnabled("add_files",  true);
    setItemEnabled("add_dir",    true);
    setItemEnabled("load_into_player1",  !selectionEmpty);
    setItemEnabled("load_into_player2",  !selectionEmpty);
    setItemEnabled("select_all", !empty);
    setItemEnabled("remove_all", !empty);
    // On Macintosh with getOSArchitecture() returning 0, the CD item is hidden instead of
    // disabled.
    if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0)
    {
        MessageProvider.getInstance().getMenuItem(this, "add_cd").setVisible(false);
    }
    else
    {
        setItemEnabled("add_cd",  true);
    }
    setItemEnabled("remove",     !selectionEmpty);
    setItemEnabled("delete",     !selectionEmpty);
    setItemEnabled("read_id3tags", !selectionEmpty);
    setItemEnabled("edit_id3tags", !selectionEmpty);
    // BPM calculation also needs native feature 3 to be available.
    setItemEnabled("calc_bpm",   NativePlayer.isFeatureAvailable(3) && !selectionEmpty);
    updateAnalyzeItem(!selectionEmpty);
    setItemEnabled("spread",        !selectionEmpty);
    setItemEnabled("spread_randomly", !selectionEmpty);
    setItemEnabled("spread_equally", !selectionEmpty);

    try
    {
      // show location menu entry only for files where the parent is accessible from the file system.
      Track t = table.getSelectedTrack();
      // getFile() or getParentFile() may throw. The catch below treats any exception the same as
      // having no parent.
      if ((t==null)||(t.getFile().getParentFile() == null))
        setItemEnabled("show_location", false);
      else
        setItemEnabled("show_location", true);
    }
    catch (Exception ex)
    {
      setItemEnabled("show_location", false);
    }
  }

  // enable only the items that don't add, remove or delete files
  public final void updateMenuForSelection()
  {
    // Items that add, remove or delete files are forced off here whatever the selection.
    boolean selectionEmpty = table.getSelectedRowCount() < 1;
    boolean empty = table.getRowCount() < 1;
    if (SystemPreferences.getInstance().isUM25())
    {
      updateMiddlePanelMenu(selectionEmpty);
    }
    else
    {
      setItemEnabled("add_to_playlist1", !selectionEmpty);
      setItemEnabled("add_to_playlist2", !selectionEmpty);
      setItemEnabled("spread_randomly",  !selectionEmpty);
      setItemEnabled("add_uniformly",    !selectionEmpty);
    }
    setItemEnabled("add_files",     false);
    setItemEnabled("add_dir",       false);
    setItemEnabled("add_cd",       false);
    setItemEnabled("remove",        false);
    setItemEnabled("remove_all",    false);
    setItemEnabled("delete",        false);
    // Passing true still leaves analyze disabled when no row is selected, because
    // updateAnalyzeItem checks the selection itself.
    updateAnalyzeItem(true);
    setItemEnabled("spread",        !selectionEmpty);
    setItemEnabled("spread_randomly", !selectionEmpty);
    setItemEnabled("spread_equally", !selectionEmpty);
    setItemEnabled("read_id3tags", !selectionEmpty);
    setItemEnabled("load_into_player1", !selectionEmpty);
    setItemEnabled("load_into_player2", !selectionEmpty);
    setItemEnabled("select_all", !empty);
    setItemEnabled("calc_bpm",   NativePlayer.isFeatureAvailable(3) && !selectionEmpty);
    // Tag editing needs exactly one selected row: 0 rows or 2 or more rows both disable it.
    setItemEnabled("edit_id3tags", table.getSelectedRowCount() > 1 ? false : !selectionEmpty);

    // The location item is hidden here, not just disabled.
    MessageProvider.getInstance().getMenuItem(this, "show_location").setVisible(false);
  }

  /**
   * Disables every action item. In UM25 mode, visibility still follows the middle console card
   * through updateMiddlePanelMenu.
   */
  public final void disableMenuItems()
  {
    if (SystemPreferences.getInstance().isUM25())
    {
      updateMiddlePanelMenu(true);
    }
    else
    {
      setItemEnabled("add_to_playlist1", false);
      setItemEnabled("add_to_playlist2", false);
    }
    setItemEnabled("add_files",     false);
    setItemEnabled("add_dir",       false);
    setItemEnabled("add_cd",       false);
    setItemEnabled("remove",        false);
    setItemEnabled("remove_all",    false);
    setItemEnabled("delete",        false);
    updateAnalyzeItem(false);
    setItemEnabled("spread",        false);
    setItemEnabled("spread_randomly", false);
    setItemEnabled("spread_equally", false);
    setItemEnabled("read_id3tags", false);
    setItemEnabled("edit_id3tags", false);
    setItemEnabled("load_into_player1", false);
    setItemEnabled("load_into_player2", false);
    setItemEnabled("select_all", false);
    setItemEnabled("calc_bpm", NativePlayer.isFeatureAvailable(3) && false);
    setItemEnabled("show_location", false);
  }

  private void analyze()
  {
    // A null list from the panel skips the work. ReplayGainWorker runs in the background once
    // execute is called.
    ArrayList files = archive.getSelectedFiles();
    if (files != null)
    {
      ReplayGainWorker worker = new ReplayGainWorker(files);
      worker.execute();
    }
  }

  private void calculateBPM()
  {
    ArrayList files = this.archive.getSelectedFiles();
    if (files != null)
    {
      BpmCalculatorWorker worker = new BpmCalculatorWorker(files);
      worker.execute();
    }
  }

  private void readID3Tags()
  {
    FileArchivePanel archive = this.archive;
    ArrayList files = archive.getSelectedFiles();
    if (files != null)
    {
      Id3TagReader task = new Id3TagReader(files);
      // The listener is attached before execute so it cannot miss the worker's state changes. It
      // receives the panel so it can update it when reading ends.
      task.addPropertyChangeListener(new TaskDoneListener4(archive));
      task.execute();
    }
  }

  /**
   * Enables analyze only when native feature 3 is available, the caller allows it and at least one
   * row is selected.
   */
  private void updateAnalyzeItem(boolean menuEnabled)
  {
    if (NativePlayer.isFeatureAvailable(3) && menuEnabled)
    {
      if (table.getSelectedRowCount() > 0)
      {
        setItemEnabled("analyze", true);
      }
      else
      {
        setItemEnabled("analyze", false);
      }
    }
    else
    {
      setItemEnabled("analyze", false);
    }
  }

  static
  {
    Logger.getLogger(FileArchivePopupMenu.class.getName());
  }

  /**
   * Shared across the application and created lazily by getInstance.
   */
  public static FileArchivePopupMenu instance;
  private FileArchivePanel archive;
  private FileArchiveTable table;

  /**
   * The archive argument is used only on the first call. Later calls return the existing menu
   * bound to the first panel.
   */
  public static FileArchivePopupMenu getInstance(FileArchivePanel archive)
  {
    if (instance == null)
      instance = new FileArchivePopupMenu(archive);
    return instance;
  }

  private FileArchivePopupMenu(FileArchivePanel archive)
  {
    this.archive = archive;
    // The table is captured once here, so the menu always acts on this panel's table.
    this.table = archive.getFileTable();
    // Builds the items from the "filearchive,table,popupmenu" resource key with this menu as their
    // action listener. pack runs before the visibility changes below.
    MessageProvider.getInstance().createJPopupMenu("filearchive,table,popupmenu", this, this);
    pack();
    // Without native feature 3, analyze and calc_bpm start disabled and get a suffix in
    // parentheses appended to their labels.
    if (!NativePlayer.isFeatureAvailable(3))
    {
      setItemEnabled("analyze", false);
      JMenuItem item = MessageProvider.getInstance().getMenuItem(this, "analyze");
      if (item != null)
        item.setText(item.getText() + " (" + "MixStation Premium" + ")");
      item = SwingFactory_HC.getInstance().getMenuItem(this, "calc_bpm");
      if (item != null)
        item.setText(item.getText() + " (" + "MixStation Premium" + ")");
      setItemEnabled("calc_bpm", false);
    }

    if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0)
    {
        MessageProvider.getInstance().getMenuItem(this, "add_cd").setVisible(false);
        MessageProvider.getInstance().getMenuItem(this, "delete").setVisible(false);
    }

    // The waitlist item exists only for UM25 mode and is hidden otherwise.
    if (!SystemPreferences.getInstance().isUM25())
      MessageProvider.getInstance().getMenuItem(this, "add_to_waitlist").setVisible(false);
  }
}
