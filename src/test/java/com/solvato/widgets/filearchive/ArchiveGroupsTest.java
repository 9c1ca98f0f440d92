package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.test.TestSupport;

import solvato.ArchiveItem;
import solvato.Track;

/** The groups of the file archive's tree: new, rename, colour, move, remove. */
public class ArchiveGroupsTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 60000)
  public void makesAndRenamesAGroupThroughTheTreeMenu() throws Exception {
    FileArchivePanel p = panel();
    ArchiveItem parent = newGroup("parent");
    String name = "new-" + System.nanoTime();

    click(treeMenu(), "new_group");
    answer("", name, 0);
    ArchiveItem group = await("the new group selected", 10000, () -> name.equals(String.valueOf(p.getSelectedGroup())) ? child(parent, name) : null);
    assertEquals(parent.getId(), column("FA_GROUP", group.getId(), "parent_id"));

    click(treeMenu(), "rename");
    answer("", "renamed", 0);
    await("the renamed group stored", 10000, () -> "renamed".equals(column("FA_GROUP", group.getId(), "name")));
    assertEquals("renamed", TestSupport.onEdt(() -> p.getGroupTree().getLastSelectedPathComponent().toString()));

    // cancelling the name dialog makes no group
    click(treeMenu(), "new_group");
    answer("", null, JOptionPane.CANCEL_OPTION);
    Thread.sleep(300);
    assertTrue(archive().getChildGroups(group.getId()).isEmpty());
  }

  @Test(timeout = 60000)
  public void coloursAGroupAndMovesItByDraggingOntoAnotherGroup() throws Exception {
    FileArchivePanel p = panel();
    ArchiveItem target = newGroup("target");
    ArchiveItem moved = newGroup("moved");

    // the colour item is behind feature 10: its code, as the menu runs it
    javax.swing.SwingUtilities.invokeLater(p::chooseGroupColor);
    JColorChooser chooser = shown("", JColorChooser.class);
    edt(() -> {
      chooser.setColor(new Color(200, 10, 20));
      TestSupport.button(chooser.getRootPane(), javax.swing.UIManager.getString("ColorChooser.okText")).doClick();
    });
    await("the colour stored", 10000, () -> Integer.valueOf(new Color(200, 10, 20).getRGB()).equals(column("FA_GROUP", moved.getId(), "color")));

    DefaultMutableTreeNode source = select(moved);
    DefaultMutableTreeNode onto = select(target);
    FileArchiveTree tree = p.getGroupTree();
    edt(() -> tree.setDraggedNode(source));
    drop(tree.getDropTarget(), TestSupport.onEdt(() -> tree.getPathBounds(new TreePath(onto.getPath())).getLocation()), new FileArchiveFlavors(source));
    assertEquals(target.getId(), column("FA_GROUP", moved.getId(), "parent_id"));
    assertSame(onto, source.getParent());
    assertEquals(moved, p.getSelectedGroup());
  }

  @Test(timeout = 60000)
  public void removesAnEmptyGroupAtOnceAndAGroupWithFilesOnlyWhenConfirmed() throws Exception {
    FileArchivePanel p = panel();
    ArchiveItem empty = newGroup("empty");
    click(treeMenu(), "remove");
    await("the empty group gone", 10000, () -> column("FA_GROUP", empty.getId(), "id") == null);

    ArchiveItem full = newGroup("full");
    Track track = new Track(TestSupport.wav(new File(tmp.getRoot(), "Keep - Me.wav"), 0.2, 0));
    assertTrue(archive().addTrack(full, track));
    click(treeMenu(), "remove");
    answer("", null, JOptionPane.NO_OPTION);
    Thread.sleep(300);
    assertNotNull(column("FA_GROUP", full.getId(), "id"));

    click(treeMenu(), "remove");
    answer("", null, JOptionPane.YES_OPTION);
    await("the group gone", 10000, () -> column("FA_GROUP", full.getId(), "id") == null);
    assertNull(node(full));
    assertTrue("its file stays in the archive", archive().contains(track, true));
  }
}
