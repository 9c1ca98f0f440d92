package com.solvato.widgets.filearchive;

import java.awt.*;
import java.awt.datatransfer.*;
import java.io.*;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assert;

import com.solvato.test.TestSupport;

import solvato.*;

/** What the file archive and playlist tests share (no tests itself). */
public final class ArchiveKit {

  public interface Step {
    void run() throws Exception;
  }

  private ArchiveKit() {
  }

  public static FileArchivePanel panel() throws Exception {
    TestSupport.window();
    return FileArchivePanel.getInstance();
  }

  public static void edt(Step step) throws Exception {
    TestSupport.onEdt(() -> {
      step.run();
      return null;
    });
  }

  /** Waits up to ms for a value neither null nor FALSE (an exception counts as not yet). */
  public static <T> T await(String what, long ms, Callable<T> value) throws Exception {
    long end = System.currentTimeMillis() + ms;
    while (true) {
      Exception last = null;
      try {
        T v = value.call();
        if (v != null && !Boolean.FALSE.equals(v)) {
          return v;
        }
      } catch (Exception e) {
        last = e;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for " + what, last);
      }
      Thread.sleep(50);
    }
  }

  /** Opens the menu (its listeners set the items up) and clicks the item later on the event thread, after the steps (a row selection). */
  public static void click(JPopupMenu menu, String key, Runnable... before) {
    JMenuItem item = MessageProvider.getInstance().getMenuItem(menu, key);
    Assert.assertNotNull(key, item);
    SwingUtilities.invokeLater(() -> {
      for (Runnable r : before) {
        r.run();
      }
      for (javax.swing.event.PopupMenuListener l : menu.getPopupMenuListeners()) {
        l.popupMenuWillBecomeVisible(new javax.swing.event.PopupMenuEvent(menu));
      }
      item.doClick();
    });
  }

  /** Waits for a showing window with the text in its title holding a component of the type. */
  public static <T> T shown(String title, Class<T> type) throws Exception {
    String showing = "";
    for (Window w : Window.getWindows()) {
      showing += w.isShowing() ? " [" + w.getClass().getSimpleName() + " " + (w instanceof Dialog ? ((Dialog) w).getTitle() : "") + "]" : "";
    }
    return await("a window " + title + " with a " + type.getSimpleName() + "; showing before:" + showing, 10000, () -> {
      for (Window w : Window.getWindows()) {
        String t = w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
        if (w.isShowing() && String.valueOf(t).contains(title) && (type.isInstance(w) || find(w, type) != null)) {
          TestSupport.settled(w);
          return type.isInstance(w) ? type.cast(w) : find(w, type);
        }
      }
      return null;
    });
  }

  /** Waits for a showing file chooser, chooses the files and approves. */
  public static void choose(File... files) throws Exception {
    JFileChooser c = shown("", JFileChooser.class);
    edt(() -> {
      if (files[0].getName().contains(".") && !c.getFileFilter().accept(files[0])) {
        c.setFileFilter(c.getAcceptAllFileFilter()); // a name the chosen filter doesn't take: "All files", as a user picks it
      }
      c.setSelectedFile(files[0]);
      if (c.isMultiSelectionEnabled()) {
        c.setSelectedFiles(files);
      }
      c.approveSelection();
    });
  }

  /** Waits for an option pane, types the input if any and presses the option. */
  public static void answer(String title, String input, int option) throws Exception {
    JOptionPane pane = shown(title, JOptionPane.class);
    edt(() -> {
      if (input != null) {
        find(pane, JTextField.class).setText(input);
        pane.setInputValue(input);
      }
      pane.setValue(pane.getOptions() == null ? Integer.valueOf(option) : pane.getOptions()[option]);
    });
  }

  public static <T> List<T> all(Container root, Class<T> type) {
    List<T> list = new ArrayList<T>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) {
        list.add(type.cast(c));
      } else if (c instanceof Container) {
        list.addAll(all((Container) c, type));
      }
    }
    return list;
  }

  public static <T> T find(Container root, Class<T> type) {
    return TestSupport.find(root, type);
  }

  public static DefaultMutableTreeNode node(ArchiveItem group) throws Exception {
    FileArchivePanel p = panel();
    return TestSupport.onEdt(() -> p.findNode((DefaultMutableTreeNode) p.getGroupTree().getModel().getRoot(), group));
  }

  public static DefaultMutableTreeNode select(ArchiveItem group) throws Exception {
    DefaultMutableTreeNode node = await("the tree node of " + group.getName(), 10000, () -> node(group));
    edt(() -> panel().getGroupTree().setSelectionPath(new TreePath(node.getPath())));
    return node;
  }

  public static ArchiveItem child(ArchiveItem parent, String name) {
    for (Object o : FileArchive.getInstance().getChildGroups(parent.getId())) {
      if (name.equals(((ArchiveItem) o).getName())) {
        return (ArchiveItem) o;
      }
    }
    return null;
  }

  /** A new group below the default group, selected in the tree. */
  public static ArchiveItem newGroup(String name) throws Exception {
    ArchiveItem group = new ArchiveItem(name + "-" + System.nanoTime());
    select(FileArchive.getInstance().getDefaultGroup());
    edt(() -> panel().addGroup(FileArchive.getInstance().getDefaultGroup(), group, true));
    return group;
  }

  /** A new group holding the files, shown in the file table. */
  public static ArchiveItem groupOf(File... files) throws Exception {
    FileArchivePanel p = panel();
    ArchiveItem group = newGroup("group");
    for (File f : files) {
      Assert.assertTrue(FileArchive.getInstance().addTrack(group, new Track(f)));
    }
    edt(() -> p.reloadGroup(group));
    await("the files in the table", 10000, () -> p.getFileTable().getRowCount() == files.length
        && p.getFileTable().getCursor().getType() != java.awt.Cursor.WAIT_CURSOR);
    return group;
  }

  public static Runnable rows(int from, int to) {
    return () -> FileArchivePanel.getInstance().getFileTable().getSelectionModel().setSelectionInterval(from, to);
  }

  public static File[] wavs(File folder, double seconds, String... names) throws IOException {
    File[] files = new File[names.length];
    for (int i = 0; i < names.length; i++) {
      files[i] = TestSupport.wav(new File(folder, names[i] + ".wav"), seconds, 0);
    }
    return files;
  }

  /** Writes silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, stereo, 26 ms each). */
  public static File mp3(File file, int frames) throws IOException {
    byte[] frame = new byte[417];
    frame[0] = (byte) 0xFF;
    frame[1] = (byte) 0xFB;
    frame[2] = (byte) 0x90;
    try (FileOutputStream out = new FileOutputStream(file)) {
      for (int i = 0; i < frames; i++) {
        out.write(frame);
      }
    }
    return file;
  }

  /** A column of the database row of a group (FA_GROUP) or file (FA_FILE). */
  public static Object column(String table, String id, String column) throws Exception {
    try (java.sql.PreparedStatement ps = FileArchiveDatabase.getInstance().getConnection()
        .prepareStatement("SELECT " + column + " FROM " + table + " WHERE id=?")) {
      ps.setString(1, id);
      java.sql.ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getObject(1) : null;
    }
  }

  /** Deck n, paused, its playlist emptied through its menu. */
  public static SoundPlayerPanel emptyDeck(int n) throws Exception {
    panel();
    SoundPlayerPanel deck = solvato.DualSoundPlayer.getInstance().getPlayer(n);
    edt(() -> {
      if (deck.isPlaying()) {
        deck.getPlayToggle().doClick();
      }
      MessageProvider.getInstance().getMenuItem(deck.getPlaylistPanel().getMouseHandler().getPopupMenu(), "pl_remove_all").doClick();
    });
    Assert.assertEquals(0, deck.getPlaylistPanel().getPlaylistController().getRowCount());
    return deck;
  }

  public static FileArchive archive() {
    return FileArchive.getInstance();
  }

  public static JPopupMenu tableMenu() {
    return FileArchivePopupMenu.getInstance(FileArchivePanel.getInstance());
  }

  public static JPopupMenu treeMenu() {
    return FileArchiveContextMenu.getInstance(FileArchivePanel.getInstance());
  }

  public static JPopupMenu toolMenu() {
    return solvato.ToolSwitchPopupMenu.getInstance(FileArchivePanel.getInstance());
  }

  /** The files as a drag from the desktop carries them. */
  public static Transferable files(File... files) {
    return new Transferable() {
      public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DataFlavor.javaFileListFlavor };
      }

      public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.javaFileListFlavor.equals(flavor);
      }

      public Object getTransferData(DataFlavor flavor) {
        return java.util.Arrays.asList(files);
      }
    };
  }

  /** Drops the data on the target at the point, as a user's drag ends. */
  public static void drop(java.awt.dnd.DropTarget target, java.awt.Point at, java.awt.datatransfer.Transferable data) throws Exception {
    edt(() -> target.drop(new java.awt.dnd.DropTargetDropEvent(target.getDropTargetContext(), at, 2, 3) {
      @Override
      public java.awt.datatransfer.Transferable getTransferable() {
        return data;
      }
    }));
  }
}
