package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvato.ArchiveItem;
import solvato.Track;

/** Deleting, removing, resetting hits, the consistency check and the sync of a group with the disk. */
public class ArchiveMaintenanceTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private ArchiveItem groupOf(String... names) throws Exception {
    return ArchiveKit.groupOf(wavs(tmp.getRoot(), 0.1, names));
  }

  @Test(timeout = 60000)
  public void deletesTheSelectedFileFromTheDiskTheArchiveAndTheDeckPlaylistOnlyWhenConfirmed() throws Exception {
    FileArchivePanel p = panel();
    groupOf("Gone - Soon", "Stays - Here");
    Track gone = p.getFileTable().getTrack(0);
    click(tableMenu(), "delete", rows(0, 0));
    answer("", null, JOptionPane.NO_OPTION);
    Thread.sleep(500);
    assertTrue(gone.getFile().exists());
    assertTrue(archive().contains(gone, true));

    click(tableMenu(), "add_to_playlist1", rows(0, 0));
    solvato.PlaylistModel deck1 = solvato.DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistView();
    await("the file in deck 1's playlist", 10000, () -> deck1.containsItem(gone));
    click(tableMenu(), "delete", rows(0, 0));
    answer("", null, JOptionPane.YES_OPTION);
    await("the file deleted", 10000, () -> !gone.getFile().exists());
    await("the table without it", 10000, () -> p.getFileTable().getRowCount() == 1);
    assertFalse(archive().contains(gone, true));
    assertFalse(deck1.containsItem(gone));
  }

  @Test(timeout = 60000)
  public void removesEntriesFromTheGroupButKeepsTheFilesAndTheArchiveEntries() throws Exception {
    FileArchivePanel p = panel();
    ArchiveItem group = groupOf("Out - One", "In - Two", "In - Three");
    Track out = p.getFileTable().getTrack(0);
    click(tableMenu(), "remove", rows(0, 0));
    await("two rows left", 10000, () -> p.getFileTable().getRowCount() == 2);
    assertTrue(out.getFile().exists() && archive().contains(out, true));

    click(tableMenu(), "remove_all");
    answer("", null, JOptionPane.NO_OPTION);
    Thread.sleep(300);
    assertEquals(2, archive().getTrackCount(group, false));
    click(tableMenu(), "remove_all");
    answer("", null, JOptionPane.YES_OPTION);
    await("an empty table", 10000, () -> p.getFileTable().getRowCount() == 0);
    assertEquals(0, archive().getTrackCount(group, false));
  }

  @Test(timeout = 60000)
  public void resetsTheHitsOfAllFilesWhenConfirmed() throws Exception {
    FileArchivePanel p = panel();
    groupOf("Hit - One");
    Track track = p.getFileTable().getTrack(0);
    track.setPlayCount(7);
    archive().updateTrack(track);
    click(toolMenu(), "reset_hits");
    answer("Reset hits", null, JOptionPane.NO_OPTION);
    Thread.sleep(300);
    assertEquals(7, column("FA_FILE", track.getGuid(), "play_count"));
    click(toolMenu(), "reset_hits");
    answer("Reset hits", null, JOptionPane.YES_OPTION);
    await("no hits", 10000, () -> Integer.valueOf(0).equals(column("FA_FILE", track.getGuid(), "play_count")));
    await("the table refreshed", 10000, () -> p.getFileTable().getRowCount() == 1 && p.getFileTable().getTrack(0).getPlayCount() == 0);
  }

  @Test(timeout = 60000)
  public void theConsistencyCheckRemovesTheEntriesOfMissingFiles() throws Exception {
    FileArchivePanel p = panel();
    ArchiveItem group = groupOf("Lost - One", "Found - Two");
    Track lost = p.getFileTable().getTrack(0);
    assertTrue(lost.getFile().delete());
    click(toolMenu(), "check_consistency");
    await("the missing file's entry gone", 10000, () -> column("FA_FILE", lost.getGuid(), "id") == null);
    await("one row left", 10000, () -> p.getFileTable().getRowCount() == 1);
    assertEquals(1, archive().getTrackCount(group, false));
  }

  @Test(timeout = 60000)
  public void syncsAFolderGroupWithTheDisk() throws Exception {
    FileArchivePanel p = panel();
    File folder = tmp.newFolder("synced");
    File[] f = wavs(folder, 0.1, "Old - One", "Kept - Two");
    File gone = wavs(tmp.newFolder("synced", "gone"), 0.1, "Gone - Five")[0];
    ArchiveItem parent = newGroup("sync");
    edt(() -> p.importDirectory(folder, true));
    ArchiveItem group = await("the folder's group", 20000, () -> child(parent, "synced"));
    await("its files", 20000, () -> child(group, "gone") != null && archive().getTrackCount(group, true) == 3);
    // on disk: a file deleted, a file added, a subfolder added, a subfolder removed
    assertTrue(f[0].delete() && gone.delete() && gone.getParentFile().delete());
    File added = wavs(folder, 0.1, "New - Three")[0];
    File inSub = wavs(tmp.newFolder("synced", "sub"), 0.1, "Sub - Four")[0];
    select(group);

    click(treeMenu(), "sync_group");

    ArchiveItem sub = await("the new subfolder's group", 20000, () -> child(group, "sub"));
    await("the group's files", 20000, () -> archive().getTrackCount(group, false) == 2 && child(group, "gone") == null);
    assertTrue(archive().contains(new Track(added), true) && archive().contains(new Track(f[1]), true));
    assertFalse(archive().contains(new Track(f[0]), true));
    assertEquals(inSub.getAbsolutePath(), ((Track) archive().getTracks(sub, false).get(0)).getPath());
    await("the group selected again", 10000, () -> group.getId().equals(p.getSelectedGroup().getId()) && p.getFileTable().getRowCount() == 2);
  }
}
