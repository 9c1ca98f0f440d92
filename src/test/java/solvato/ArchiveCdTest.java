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
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.MetadataManager;
import com.zeddware.jfreedb.FreedbConnector;

/** The CD dialog of the file archive with a record looked up in a local freedb folder (no CD drive here). */
public class ArchiveCdTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static CddbDisc disc(String discId) {
    CddbDisc disc = new CddbDisc();
    disc.setCddbString(discId + " 3 150 15150 30150 600");
    ArrayList<DefaultTrack> songs = new ArrayList<DefaultTrack>();
    for (int i = 1; i <= 3; i++) {
      DefaultTrack song = new DefaultTrack();
      song.setTrackNumber(i);
      song.setTitle("Track " + i);
      song.setAlbum("Unknown CD");
      song.setLength(disc.getTrackLength(i - 1));
      song.setPath("cd://dev/cddb/" + discId + "/" + i);
      songs.add(song);
    }
    disc.setSongs(songs);
    return disc;
  }

  @Test(timeout = 60000)
  public void looksTheDiscUpInTheFreedbFolderAndAddsItsTracksToTheSelectedGroup() throws Exception {
    FileArchivePanel p = panel();
    File rock = tmp.newFolder("freedb", "rock");
    Files.write(new File(rock, "2a0b5c03").toPath(), ("# xmcd\n#\n# Disc length: 600 seconds\n# Revision: 2\n"
        + "DISCID=2a0b5c03\nDTITLE=The Band / Live Set\nDYEAR=1998\nDGENRE=Rock\nTTITLE0=Opening\nTTITLE1=Middle\nTTITLE2=Encore\n").getBytes("UTF-8"));
    System.setProperty(FreedbConnector.FOLDER_PROPERTY, rock.getParent());
    boolean cddb = SystemPreferences.getInstance().isReadFromCDDB();
    SystemPreferences.getInstance().setReadFromCDDB(true);
    try {
      ArchiveItem group = newGroup("cd");
      click(treeMenu(), "add_cd");
      OpenCdDialog dialog = shown("Open CD", OpenCdDialog.class);
      // no CD drive here: the disc as the engine reads it, then the lookup and the display of the CDDB worker
      CddbDisc disc = disc("2a0b5c03");
      CddbDisc unknown = disc("00000003");
      MetadataManager.getInstance().readCDTags(disc);
      MetadataManager.getInstance().readCDTags(unknown);
      assertEquals("Track 1", ((Track) unknown.getTracks().get(0)).getTitle());
      edt(() -> {
        dialog.discInfo = disc;
        OpenCdDialog.refreshTrackList(dialog);
        OpenCdDialog.showDiscInfo(dialog);
      });
      assertEquals("The Band", dialog.artistValue.getText().trim());
      assertEquals("Live Set", dialog.titleValue.getText().trim());
      assertEquals("1998", dialog.yearValue.getText());
      assertEquals(" 10:00", dialog.lengthValue.getText());
      assertEquals("Middle", dialog.trackList.getValueAt(1, 1));

      edt(() -> TestSupport.button(dialog, "Add tracks").doClick());

      assertFalse(dialog.isShowing());
      ArrayList<?> tracks = archive().getTracks(group, false);
      assertEquals(3, tracks.size());
      Track first = (Track) tracks.get(0);
      assertEquals("Opening", first.getTitle());
      assertEquals("The Band", first.getArtist().trim());
      assertEquals(Integer.valueOf(1998), first.getYear());
      assertEquals("cd://dev/cddb/2a0b5c03/1", first.getPath());
      assertTrue(first.isCdTrack());
    } finally {
      System.clearProperty(FreedbConnector.FOLDER_PROPERTY);
      SystemPreferences.getInstance().setReadFromCDDB(cddb);
    }
  }
}
