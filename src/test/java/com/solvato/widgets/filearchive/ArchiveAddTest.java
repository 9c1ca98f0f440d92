package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Point;
import java.awt.dnd.*;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.test.TestSupport;

import solvato.ArchiveItem;
import solvato.Track;

/** Adding files to the file archive: a folder, files and an .m3u, a drop from the desktop. */
public class ArchiveAddTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static String path(ArchiveItem group, int i) {
    return ((Track) archive().getTracks(group, false).get(i)).getPath();
  }

  @Test(timeout = 60000)
  public void addsAFolderWithItsSubfolderAsGroupsThroughTheTreeMenu() throws Exception {
    FileArchivePanel p = panel();
    File folder = tmp.newFolder("crate");
    File a = TestSupport.wav(new File(folder, "Artist A - Song A.wav"), 0.2, 0);
    TestSupport.wav(new File(tmp.newFolder("crate", "sub"), "Artist B - Song B.wav"), 0.2, 0);
    ArchiveItem parent = newGroup("add-dir");

    click(treeMenu(), "add_dir");
    choose(folder);

    ArchiveItem group = await("the folder's group", 20000, () -> child(parent, "crate"));
    ArchiveItem sub = await("the subfolder's group", 20000, () -> child(group, "sub"));
    await("the files", 20000, () -> archive().getTrackCount(group, true) == 2);
    assertEquals(folder.getAbsolutePath(), group.getPath());
    assertEquals(a.getAbsolutePath(), path(group, 0));
    await("the tree showing the groups", 20000, () -> node(sub));
  }

  @Test(timeout = 60000)
  public void addsChosenFilesAndTheTracksOfAnM3uSkippingItsMissingFileThroughTheTableMenu() throws Exception {
    FileArchivePanel p = panel();
    File[] f = { TestSupport.wav(tmp.newFile("One - First.wav"), 65.4, 0), TestSupport.wav(tmp.newFile("Two - Second.wav"), 9.5, 0) };
    File list = tmp.newFile("set.m3u");
    Files.write(list.toPath(), ("#EXTM3U\nGone - Missing.wav\n" + f[1].getName() + "\n").getBytes("UTF-8"));
    ArchiveItem group = newGroup("add-files");

    click(tableMenu(), "add_files");
    choose(f[0], list);

    await("both files in the group's table", 20000, () -> p.getFileTable().getRowCount() == 2);
    assertEquals(2, archive().getTrackCount(group, false));
    assertEquals("One First", p.getFileTable().getTrack(0).getArtist() + " " + p.getFileTable().getTrack(0).getTitle());
    assertEquals(f[1].getAbsolutePath(), p.getFileTable().getTrack(1).getPath());

    // the Length column shows mm:ss; a click on its header sorts by length (9.5 s before 65.4 s)
    FileArchiveTable table = p.getFileTable();
    assertEquals("01:05 00:09", lengths(table));
    edt(() -> {
      java.awt.Rectangle r = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(7));
      table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
          r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
    });
    assertEquals("00:09 01:05", lengths(table));
    // the look and feel's one header renderer component is painted for every column: only the sorted one carries the arrow
    assertFalse(TestSupport.onEdt(() -> {
      TableCellRenderer header = table.getTableHeader().getDefaultRenderer();
      int sorted = table.convertColumnIndexToView(7);
      header.getTableCellRendererComponent(table, "Length", false, false, -1, sorted);
      return ((JComponent) header.getTableCellRendererComponent(table, "#", false, false, -1, sorted == 0 ? 1 : 0))
          .getBorder() instanceof CompoundBorder;
    }));
  }

  private static String lengths(FileArchiveTable table) throws Exception {
    return TestSupport.onEdt(() -> {
      int column = table.convertColumnIndexToView(7);
      String shown = "";
      for (int row = 0; row < table.getRowCount(); row++) {
        shown += (row > 0 ? " " : "") + ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
      }
      return shown;
    });
  }

  @Test(timeout = 60000)
  public void addsFilesAndFoldersDroppedFromTheDesktopOnTheTable() throws Exception {
    FileArchivePanel p = panel();
    File a = TestSupport.wav(tmp.newFile("Drop - One.wav"), 0.2, 0);
    File folder = tmp.newFolder("dropped");
    File b = TestSupport.wav(new File(folder, "Drop - Two.wav"), 0.2, 0);
    ArchiveItem group = newGroup("drop");
    DropTarget target = p.getFileTable().getParent().getParent().getDropTarget();
    drop(target, new Point(5, 5), files(a, folder));

    await("the dropped files in the group's table", 20000, () -> p.getFileTable().getRowCount() == 2);
    assertEquals(a.getAbsolutePath(), path(group, 0));
    assertEquals(b.getAbsolutePath(), path(group, 1));
  }
}
