package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

import solvato.ArchiveItem;
import solvato.Track;

/** Export and import of the whole file archive (.ufa); the import of iTunes playlists. */
public class ArchiveTransferTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static void importArchive(File ufa, String from, String to) throws Exception {
    SwingUtilities.invokeLater(ImportDialog::new);
    ImportDialog dialog = shown("Import file archive", ImportDialog.class);
    edt(() -> {
      dialog.fileField.setText(ufa.getAbsolutePath());
      dialog.includeSubfoldersBox.setSelected(from != null);
      dialog.fromField.setText(from == null ? "" : from);
      dialog.folderField.setText(to == null ? "" : to);
      TestSupport.button(dialog, "Import").doClick();
    });
  }

  @Test(timeout = 90000)
  public void exportsTheArchiveAndImportsItBackWithTheTracksMovedToAnotherFolder() throws Exception {
    FileArchivePanel p = panel();
    File oldPlace = tmp.newFolder("old-drive");
    File a = wavs(oldPlace, 0.1, "Moved - One")[0];
    ArchiveItem group = newGroup("export");
    assertTrue(archive().addTrack(group, new Track(a)));

    // the export item is behind feature 10: the panel's code, as the menu runs it; the chooser adds ".ufa"
    SwingUtilities.invokeLater(p::exportFileArchive);
    choose(new File(tmp.getRoot(), "backup"));
    File ufa = new File(tmp.getRoot(), "backup.ufa");
    await("the export", 20000, () -> new ZipFile(ufa).getEntry("filearchive.script") != null);

    // the archive changes after the export; the tracks move to another folder
    archive().removeGroup(group);
    File newPlace = new File(tmp.getRoot(), "new-drive");
    assertTrue(oldPlace.renameTo(newPlace));

    javax.swing.tree.TreeModel before = TestSupport.onEdt(() -> p.getGroupTree().getModel());
    importArchive(ufa, oldPlace.getAbsolutePath(), newPlace.getAbsolutePath());

    ArchiveItem back = await("the group back", 30000, () -> archive().findGroup(group.getId()));
    assertEquals(1, archive().getTrackCount(back, false));
    Track track = (Track) archive().getTracks(back, false).get(0);
    assertEquals(new File(newPlace, a.getName()).getAbsolutePath(), track.getPath());
    assertTrue(track.isAvailable());
    await("the tree rebuilt, showing it", 10000, () -> TestSupport.onEdt(() -> p.getGroupTree().getModel()) != before && node(group) != null);
  }

  @Test(timeout = 60000)
  public void importingAFileThatIsNoArchiveSaysSoAndKeepsTheArchive() throws Exception {
    panel();
    ArchiveItem group = newGroup("kept");
    File bad = tmp.newFile("notes.ufa");
    Files.write(bad.toPath(), "not a file archive".getBytes("UTF-8"));

    importArchive(bad, null, null);

    answer("Import error", null, JOptionPane.OK_OPTION);
    await("the archive open again", 10000, () -> archive().findGroup(group.getId()));
    assertNotNull(column("FA_GROUP", group.getId(), "id"));
  }

  @Test(timeout = 60000)
  public void importingATruncatedArchiveKeepsTheArchive() throws Exception {
    panel();
    ArchiveItem group = newGroup("kept too");
    File bad = tmp.newFile("cut.ufa");
    byte[] data = new byte[100000];
    new Random(1).nextBytes(data);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      zip.putNextEntry(new ZipEntry("filearchive.script"));
      zip.write(data);
    }
    // the copy broke off: only half of the file arrived
    Files.write(bad.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));

    importArchive(bad, null, null);

    answer("Import error", null, JOptionPane.OK_OPTION);
    await("the archive open again", 10000, () -> archive().findGroup(group.getId()));
    assertNotNull(column("FA_GROUP", group.getId(), "id"));
  }

  private static String track(int id, String type, String location) {
    return "<key>" + id + "</key><dict><key>Track ID</key><integer>" + id + "</integer><key>Name</key><string>T" + id
        + "</string><key>Artist</key><string>A" + id + "</string><key>Track Type</key><string>" + type + "</string><key>Location</key><string>" + location + "</string></dict>";
  }

  private static String playlist(String name, int id, int... tracks) {
    String items = "";
    for (int t : tracks) {
      items += "<dict><key>Track ID</key><integer>" + t + "</integer></dict>";
    }
    return "<dict><key>Name</key><string>" + name + "</string><key>Playlist ID</key><integer>" + id + "</integer><key>Playlist Items</key><array>" + items + "</array></dict>";
  }

  @Test(timeout = 60000)
  public void importsTheChosenPlaylistsOfAnItunesLibraryAsGroupsSkippingMissingFilesAndStreams() throws Exception {
    FileArchivePanel p = panel();
    File[] f = wavs(tmp.getRoot(), 0.1, "Tune A", "Tune B");
    // an iTunes library: two files, a missing file, a stream; two playlists
    File xml = tmp.newFile("iTunes Music Library.xml");
    Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" "
        + "\"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n<plist version=\"1.0\"><dict><key>Tracks</key><dict>"
        + track(101, "File", f[0].toURI().toString().replace("file:/", "file://localhost/")) + track(102, "File", f[1].toURI().toString())
        + track(103, "File", new File(tmp.getRoot(), "gone.wav").toURI().toString()) + track(104, "URL", "http://radio.invalid/x")
        + "</dict><key>Playlists</key><array>" + playlist("Library", 1, 101, 102, 103, 104) + playlist("Party", 2, 102, 103, 104)
        + "</array></dict></plist>").getBytes("UTF-8"));
    File old = SystemPreferences.getInstance().fa_getITunesLocation();
    SystemPreferences.getInstance().fa_setITunesLocation(xml);
    try {
      ArchiveItem parent = newGroup("itunes");
      click(treeMenu(), "add_itunes_playlists");
      JList<?> list = shown("Import iTunes playlists", JList.class);
      assertEquals("Library (4)", list.getModel().getElementAt(0).toString());
      assertEquals("Party (3)", list.getModel().getElementAt(1).toString());
      edt(() -> {
        TestSupport.button(list.getRootPane(), "Select all").doClick();
        TestSupport.button(list.getRootPane(), "Import").doClick();
      });

      ArchiveItem party = await("the playlists as groups", 20000, () -> child(parent, "Library") != null ? child(parent, "Party") : null);
      await("their files", 20000, () -> archive().getTrackCount(party, false) == 1 && archive().getTrackCount(child(parent, "Library"), false) == 2);
      assertEquals("ITUNES-PLAYLIST:2", party.getPath());
      assertEquals(f[1].getAbsolutePath(), ((Track) archive().getTracks(party, false).get(0)).getPath());
      assertFalse(list.isShowing());

      // each track's Name is its title and its Artist its artist, also when the parser reads the library again
      solvato.SelectionState state = new solvato.SelectionState();
      solvato.ITunesLibraryParser parser = new solvato.ITunesLibraryParser(state, xml);
      assertTrue(parser.parse() && parser.parse());
      assertEquals(4, state.getItems().size());
      assertEquals(2, state.getSelection().size());
      assertEquals("T101", ((solvato.TrackInfo2) state.getItems().get(0)).getTitle());
      assertEquals("A101", ((solvato.TrackInfo2) state.getItems().get(0)).getArtist());
    } finally {
      SystemPreferences.getInstance().fa_setITunesLocation(old);
    }
  }
}
