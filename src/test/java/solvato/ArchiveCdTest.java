package solvato;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.zeddware.jfreedb.FreedbConnector;

/** The CD dialog of the file archive on the engine's stand-in drive, looked up in a local freedb folder. */
public class ArchiveCdTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 60000)
  public void addTracksWithNoDiscReadAndNoGroupSelectedAddsNothing() throws Exception {
    edt(() -> panel().getGroupTree().clearSelection());
    OpenCdDialog dialog = TestSupport.onEdt(() -> new OpenCdDialog(null));
    try {
      edt(() -> TestSupport.button(dialog, "Add tracks").doClick());
      assertNull(panel().getSelectedGroup());
    } finally {
      edt(dialog::dispose);
    }
  }

  @Test(timeout = 60000)
  public void readsTheDiscLooksItUpAddsItsTracksToTheSelectedGroupAndPlaysOne() throws Exception {
    panel();
    File disc = tmp.newFolder("disc");
    for (int i = 0; i < 3; i++) {
      TestSupport.wav(new File(disc, "0" + (i + 1) + ".wav"), 3 + i, 0);
    }
    // 3, 4 and 5 s from the 2 s lead-in: starts 2, 5, 9 s (digit sum 16 = 0x10), 12 s long (0x00c), 3 tracks
    File rock = tmp.newFolder("freedb", "rock");
    Files.write(new File(rock, "10000c03").toPath(), ("# xmcd\n#\n# Disc length: 14 seconds\n# Revision: 2\n"
        + "DISCID=10000c03\nDTITLE=The Band / Live Set\nDYEAR=1998\nDGENRE=Rock\nTTITLE0=Opening\nTTITLE1=Middle\nTTITLE2=Encore\n").getBytes("UTF-8"));
    System.setProperty("solvato.cd.dir", disc.getPath());
    System.setProperty(FreedbConnector.FOLDER_PROPERTY, rock.getParent());
    boolean cddb = SystemPreferences.getInstance().isReadFromCDDB();
    SystemPreferences.getInstance().setReadFromCDDB(true);
    try {
      ArchiveItem group = newGroup("cd");
      click(treeMenu(), "add_cd");
      OpenCdDialog dialog = shown("Open CD", OpenCdDialog.class);
      await("the disc's three tracks", 10000, () -> dialog.trackList.getRowCount() == 3);
      assertEquals("00:04", dialog.trackList.getValueAt(1, 2));

      edt(() -> TestSupport.button(dialog, "Query CDDB").doClick());
      await("the looked-up disc shown", 10000, () -> "The Band".equals(dialog.artistValue.getText().trim())
          && dialog.getCursor().getType() != java.awt.Cursor.WAIT_CURSOR); // the query's end
      assertEquals("Live Set", dialog.titleValue.getText().trim());
      assertEquals("1998", dialog.yearValue.getText());
      assertEquals("Rock", dialog.genreValue.getText());
      javax.swing.JLabel genre = TestSupport.find(dialog, javax.swing.JLabel.class, l -> "Genre".equals(l.getText()));
      assertTrue(genre.getHeight() > 0 && genre.getWidth() > 0 && dialog.genreValue.getHeight() > 0 && dialog.genreValue.getWidth() > 0);
      assertEquals("Middle", dialog.trackList.getValueAt(1, 1));

      edt(() -> TestSupport.button(dialog, "Add tracks").doClick());
      assertFalse(dialog.isShowing());
      ArrayList<?> tracks = archive().getTracks(group, false);
      assertEquals(3, tracks.size());
      Track second = (Track) tracks.get(1);
      assertEquals("Middle", second.getTitle());
      assertEquals("The Band", second.getArtist().trim());
      assertTrue(second.getPath(), second.getPath().startsWith("cd://" + disc.getPath() + "/10000c03 3 150 375 675 14/"));

      SoundPlayerPanel deck = emptyDeck(1);
      await("the group's tracks in the table", 10000, () -> panel().getFileTable().getRowCount() == 3);
      click(tableMenu(), "load_into_player1", rows(1, 1));
      await("the CD track in deck 1", 20000, () -> deck.getCurrentTrack() != null && second.getPath().equals(deck.getCurrentTrack().getPath()));
      assertEquals(4000L, deck.getPlayer().getLength());
      edt(() -> deck.getPlayToggle().doClick());
      await("deck 1 playing the CD track", 10000, () -> deck.getPlayer().getCurrentPosition() > 300);
    } finally {
      System.clearProperty("solvato.cd.dir");
      System.clearProperty(FreedbConnector.FOLDER_PROPERTY);
      SystemPreferences.getInstance().setReadFromCDDB(cddb);
    }
  }
}
