package solvato;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.*;

import javax.swing.JPopupMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

/** A deck's playlist: its menu, add files and folders (archived ones as stored), reorder and remove, .m3u in and out, the next track. */
public class PlaylistDeckTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static List<String> rows(SoundPlayerPanel deck) throws Exception {
    return TestSupport.onEdt(() -> {
      List<String> names = new ArrayList<String>();
      AbstractTrackTable table = deck.getPlaylistPanel().getPlaylistController();
      for (int row = 0; row < table.getRowCount(); row++) {
        names.add(table.getTrackAt(table.convertRowIndexToModel(row)).getFile().getName());
      }
      return names;
    });
  }

  private SoundPlayerPanel deckWith(int n, String... names) throws Exception {
    SoundPlayerPanel deck = emptyDeck(n);
    click(deck.getPlaylistPanel().getMouseHandler().getPopupMenu(), "pl_add_files");
    choose(wavs(tmp.getRoot(), 1, names));
    await("the rows", 20000, () -> rows(deck).size() == names.length);
    // the rows show as they are added; the task's end then refreshes the table, dropping its selection
    Thread.sleep(300);
    edt(() -> { });
    return deck;
  }

  private static void addPlaylist(SoundPlayerPanel deck, File... files) throws Exception {
    click(TestSupport.onEdt(() -> new AddFileMenu(find(deck, AddFileButton.class))), "add_playlist");
    choose(files);
  }

  @Test(timeout = 60000)
  public void theAddFolderButtonAddsTheFilesOfAFolderAndItsSubfoldersToTheDeck() throws Exception {
    SoundPlayerPanel deck = emptyDeck(1);
    File folder = tmp.newFolder("crate");
    wavs(folder, 1, "Folder - One");
    wavs(tmp.newFolder("crate", "sub"), 1, "Folder - Two");
    SystemPreferences.getInstance().setFCIncludeSubDirs(true);

    // the scan's dialog is shown on the event thread
    List<Boolean> scanShownOnEdt = Collections.synchronizedList(new ArrayList<Boolean>());
    java.awt.event.AWTEventListener shows = e -> {
      if (e.getSource() instanceof HardDiskScanDialog && ((HardDiskScanDialog) e.getSource()).isShowing()) {
        scanShownOnEdt.add(javax.swing.SwingUtilities.isEventDispatchThread());
      }
    };
    java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(shows, java.awt.AWTEvent.HIERARCHY_EVENT_MASK);
    try {
      javax.swing.SwingUtilities.invokeLater(find(deck, AddDirButton.class)::doClick);
      choose(folder);
      await("both files in deck 1's playlist", 20000, () -> rows(deck).size() == 2);
    } finally {
      java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(shows);
    }
    assertEquals(Arrays.asList(true), scanShownOnEdt);
    assertTrue(rows(deck).containsAll(Arrays.asList("Folder - One.wav", "Folder - Two.wav")));
    assertTrue("in the archive too", archive().contains(deck.getPlaylistPanel().getPlaylistController().getTrackAt(0), true));
  }

  @Test(timeout = 60000)
  public void chosenFilesAndAnM3uAreAddedInOrderSkippingTheM3usMissingFiles() throws Exception {
    SoundPlayerPanel deck = emptyDeck(2);
    File[] f = wavs(tmp.getRoot(), 1, "List - A", "List - B", "Single - C");
    File m3u = tmp.newFile("set.m3u");
    Files.write(m3u.toPath(), ("#EXTM3U\n" + f[0] + "\n" + new File(tmp.getRoot(), "Missing - X.wav") + "\n" + f[1].getName() + "\n").getBytes("UTF-8"));

    addPlaylist(deck, m3u, f[2]);

    await("three rows", 20000, () -> rows(deck).size() == 3);
    assertEquals(Arrays.asList("List - A.wav", "List - B.wav", "Single - C.wav"), rows(deck));
  }

  @Test(timeout = 60000)
  public void tracksAreReorderedByDraggingAndRemovedWithTheDeleteKey() throws Exception {
    SoundPlayerPanel deck = deckWith(1, "Order - A", "Order - B", "Order - C");
    PlayListTable3 table = (PlayListTable3) deck.getPlaylistPanel().getPlaylistController();

    // drag the last row onto the first
    edt(() -> table.setRowSelectionInterval(2, 2));
    drop(table.getDropTarget(), table.getCellRect(0, 1, true).getLocation(), new PlayListTransferable(table.getPlayerIndex(), table.getSelectedTracks()));
    assertEquals(Arrays.asList("Order - C.wav", "Order - A.wav", "Order - B.wav"), rows(deck));

    // two rows dragged up keep their order; dragged down, too
    edt(() -> table.setRowSelectionInterval(1, 2));
    drop(table.getDropTarget(), table.getCellRect(0, 1, true).getLocation(), new PlayListTransferable(table.getPlayerIndex(), table.getSelectedTracks()));
    assertEquals(Arrays.asList("Order - A.wav", "Order - B.wav", "Order - C.wav"), rows(deck));
    edt(() -> table.setRowSelectionInterval(0, 1));
    drop(table.getDropTarget(), table.getCellRect(1, 1, true).getLocation(), new PlayListTransferable(table.getPlayerIndex(), table.getSelectedTracks()));
    assertEquals(Arrays.asList("Order - C.wav", "Order - A.wav", "Order - B.wav"), rows(deck));

    // the delete key on the selected row
    edt(() -> {
      table.setRowSelectionInterval(1, 1);
      Object key = table.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
      table.getActionMap().get(key).actionPerformed(new java.awt.event.ActionEvent(table, 0, "removeTrack"));
    });
    assertEquals(Arrays.asList("Order - C.wav", "Order - B.wav"), rows(deck));
    assertTrue("the file stays", new File(tmp.getRoot(), "Order - A.wav").exists());
  }

  @Test(timeout = 60000)
  public void aDoubleClickedRowIsLoadedAndStartedOnTheEventThreadWhenThePreferenceSaysSo() throws Exception {
    SoundPlayerPanel deck = deckWith(1, "Double - A", "Double - B");
    PlayListTable3 table = (PlayListTable3) deck.getPlaylistPanel().getPlaylistController();
    List<Boolean> clickedOnEdt = Collections.synchronizedList(new ArrayList<Boolean>());
    edt(() -> deck.getPlayToggle().addActionListener(e -> clickedOnEdt.add(javax.swing.SwingUtilities.isEventDispatchThread())));
    SystemPreferences.getInstance().sp_setStartPlayerOnDoubleClick(true);
    try {
      edt(() -> {
        table.setRowSelectionInterval(1, 1);
        Point at = table.getCellRect(1, 1, true).getLocation();
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, at.x + 2, at.y + 2, 2, false, MouseEvent.BUTTON1));
      });
      await("Double - B playing", 20000, () -> deck.isPlaying() && deck.getCurrentTrack().getFile().getName().equals("Double - B.wav"));
      assertEquals(Arrays.asList(true), clickedOnEdt);
    } finally {
      SystemPreferences.getInstance().sp_setStartPlayerOnDoubleClick(false);
    }
  }

  @Test(timeout = 60000)
  public void anArchiveGroupAndDesktopFilesDroppedOnARowAreInsertedThere() throws Exception {
    File[] g = wavs(tmp.newFolder("group"), 1, "Group - G");
    javax.swing.tree.DefaultMutableTreeNode node = new javax.swing.tree.DefaultMutableTreeNode(groupOf(g));
    SoundPlayerPanel deck = deckWith(1, "Row - A", "Row - B");
    PlayListTable3 table = (PlayListTable3) deck.getPlaylistPanel().getPlaylistController();

    drop(table.getDropTarget(), table.getCellRect(0, 1, true).getLocation(), new com.solvato.widgets.filearchive.FileArchiveFlavors(node));
    assertEquals(Arrays.asList("Group - G.wav", "Row - A.wav", "Row - B.wav"), rows(deck));

    File[] f = wavs(tmp.newFolder("desk"), 1, "Desk - X", "Desk - Y");
    drop(table.getDropTarget(), table.getCellRect(2, 1, true).getLocation(), files(f));
    assertEquals(Arrays.asList("Group - G.wav", "Row - A.wav", "Desk - X.wav", "Desk - Y.wav", "Row - B.wav"), rows(deck));
  }

  /** A right click on the deck list at the point, as the mouse gives it; the names of the menu's enabled items. */
  private static List<String> rightClick(SoundPlayerPanel deck, Point at) throws Exception {
    JPopupMenu menu = deck.getPlaylistPanel().getMouseHandler().getPopupMenu();
    return TestSupport.onEdt(() -> {
      Component table = deck.getPlaylistPanel().getPlaylistController();
      menu.setVisible(false);
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
        table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(),
            InputEvent.BUTTON3_DOWN_MASK, at.x, at.y, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
      }
      List<String> enabled = new ArrayList<String>();
      for (Component item : menu.isShowing() ? menu.getComponents() : new Component[0]) {
        if (item.isEnabled()) {
          enabled.add(item.getName());
        }
      }
      return enabled;
    });
  }

  @Test(timeout = 60000)
  public void aRightClickUnderTheRowsOpensTheListItemsOnARowAllAndSaveAsPlaylistWritesWhatTheOtherDeckReadsBack() throws Exception {
    SoundPlayerPanel one = deckWith(1, "Saved - A", "Saved - B");
    PlayListTable3 table = (PlayListTable3) one.getPlaylistPanel().getPlaylistController();
    Rectangle second = table.getCellRect(1, 1, true);

    Point under = new Point(second.x + 2, second.y + second.height + 4);
    assertTrue("the table fills the list under its rows", table.getHeight() > under.y);
    assertEquals(Arrays.asList("pl_add_files", "pl_add_dir", "select_all", "pl_remove_all", "pl_save"), rightClick(one, under));
    assertEquals("every item on a row", 11, rightClick(one, new Point(second.x + 2, second.y + 2)).size());
    assertArrayEquals("the row clicked on", new int[] { 1 }, table.getSelectedRows());

    File m3u = new File(tmp.getRoot(), "saved.m3u");
    click(one.getPlaylistPanel().getMouseHandler().getPopupMenu(), "pl_save");
    choose(m3u);
    await("the .m3u", 10000, () -> m3u.length() > 0);
    String a = new File(tmp.getRoot(), "Saved - A.wav").getAbsolutePath();
    assertEquals(Arrays.asList("#EXTM3U", "#EXTINF:1,Saved - A", a, "#EXTINF:1,Saved - B", a.replace("A.wav", "B.wav")),
        Files.readAllLines(m3u.toPath()));

    SoundPlayerPanel two = emptyDeck(2);
    addPlaylist(two, m3u);
    await("the playlist in deck 2", 20000, () -> rows(two).equals(rows(one)));
  }

  @Test(timeout = 60000)
  public void theNextTrackButtonLoadsTheNextAvailableTrackAndWrapsAround() throws Exception {
    SoundPlayerPanel deck = emptyDeck(2);
    // on an empty playlist the button loads nothing
    edt(() -> deck.getSettingsPanel().doClick());
    Thread.sleep(500);
    assertNull(deck.getCurrentTrack());

    deckWith(2, "Next - A", "Next - B", "Next - C");
    click(deck.getPlaylistPanel().getMouseHandler().getPopupMenu(), "pl_load",
        () -> deck.getPlaylistPanel().getPlaylistController().setRowSelectionInterval(0, 0));
    await("the first track loaded", 20000, () -> deck.getCurrentTrack().getFile().getName().equals("Next - A.wav"));
    assertTrue(new File(tmp.getRoot(), "Next - B.wav").delete());
    for (String next : new String[] { "Next - C.wav", "Next - A.wav" }) {
      edt(() -> deck.getSettingsPanel().doClick());
      await(next + " loaded (past the missing file, then wrapping)", 20000, () -> next.equals(deck.getCurrentTrack().getFile().getName())
          && deck.getCurrentTrack().getFile().getAbsoluteFile().equals(deck.getPlayer().getFile()));
    }
  }

  @Test(timeout = 60000)
  public void aTrackThatEndsLoadsTheNextOfItsPlaylistUnlessThePreferenceIsOff() throws Exception {
    SoundPlayerPanel deck = deckWith(2, "End - A", "End - B", "End - C");
    click(deck.getPlaylistPanel().getMouseHandler().getPopupMenu(), "pl_load",
        () -> deck.getPlaylistPanel().getPlaylistController().setRowSelectionInterval(0, 0));
    await("the first track loaded", 20000, () -> deck.getCurrentTrack().getFile().getName().equals("End - A.wav"));
    try {
      // on (the default): at the end of End - A the deck loads End - B
      edt(() -> deck.getPlayToggle().doClick());
      await("End - B loaded at the end of End - A", 20000, () -> deck.getCurrentTrack().getFile().getName().equals("End - B.wav")
          && deck.getCurrentTrack().getFile().getAbsoluteFile().equals(deck.getPlayer().getFile()));
      // off: at the end of End - B the deck keeps it
      SystemPreferences.getInstance().sp_setLoadNextTrackWhenSongHasFinished(false);
      edt(() -> deck.getPlayToggle().doClick());
      await("the end of End - B", 20000, () -> !deck.isTimerRunning());
      Thread.sleep(500); // a load started at the end would be done by then
      assertEquals(deck.getCurrentTrack().getFile().getAbsoluteFile(), deck.getPlayer().getFile());
      assertEquals("End - B.wav", deck.getCurrentTrack().getFile().getName());
    } finally {
      SystemPreferences.getInstance().sp_setLoadNextTrackWhenSongHasFinished(true);
    }
  }

  @Test(timeout = 60000)
  public void aFileTheArchiveHoldsArrivesChosenOrDroppedWithItsStoredArtistTitleLengthAndBpm() throws Exception {
    File[] f = wavs(tmp.getRoot(), 2, "Stored - Track");
    Track stored = (Track) archive().getTracks(groupOf(f), false).get(0);
    stored.setBpm(128);
    assertTrue(archive().updateTrack(stored));

    SoundPlayerPanel deck = emptyDeck(1);
    AbstractTrackTable table = deck.getPlaylistPanel().getPlaylistController();
    click(deck.getPlaylistPanel().getMouseHandler().getPopupMenu(), "pl_add_files");
    choose(f);
    await("the chosen row", 20000, () -> rows(deck).size() == 1);
    drop(table.getDropTarget(), new Point(5, table.getHeight() - 5), files(f));
    await("the dropped row", 20000, () -> rows(deck).size() == 2);
    for (int row = 0; row < 2; row++) {
      int r = row;
      assertEquals(Arrays.asList("Stored", "Track", "00:02", 128.0), TestSupport.onEdt(() ->
          Arrays.asList(table.getModel().getValueAt(r, 2), table.getModel().getValueAt(r, 3), table.getModel().getValueAt(r, 4), table.getModel().getValueAt(r, 5))));
    }
  }
}
