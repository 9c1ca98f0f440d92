package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.test.TestSupport;

import solvato.Track;

/** Editing the tags of MP3 files from the file archive and reading them again. */
public class ArchiveTagsTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static Tag tag(File file) throws Exception {
    return AudioFileIO.read(file).getTag();
  }

  /** Opens the tag editor of the selected rows through the table menu, fills in the fields (by their row: 0 artist, 1 title,
  * 2 album, 4 year), ticks them and "write into the files", presses Ok. */
  private static void edit(int rows, String... fieldAndText) throws Exception {
    click(FileArchivePopupMenu.getInstance(panel()), "edit_id3tags", rows(0, rows - 1));
    JDialog dialog = shown("Edit tags of " + rows + " files", JDialog.class);
    edt(() -> {
      List<JTextField> fields = all(dialog.getContentPane(), JTextField.class);
      for (int i = 0; i < fieldAndText.length; i += 2) {
        int field = Integer.parseInt(fieldAndText[i]);
        fields.get(field).setText(fieldAndText[i + 1]);
        TestSupport.button(dialog, new String[] { "Artist", "Title", "Album", "", "Year" }[field]).setSelected(true);
      }
      TestSupport.button(dialog, "Write the tags into the files").setSelected(true);
      TestSupport.button(dialog, "Ok").doClick();
    });
  }

  @Test(timeout = 60000)
  public void editsTheTagsOfTheSelectedMp3sInTheFilesAndTheArchive() throws Exception {
    FileArchivePanel p = panel();
    File one = mp3(tmp.newFile("Old - One.mp3"), 40);
    File two = mp3(tmp.newFile("Old - Two.mp3"), 40);
    groupOf(one, two);
    Track first = p.getFileTable().getTrack(0);
    assertEquals("Old", first.getArtist());

    List<String> offEdt = TestSupport.offEdtRepaints(solvato.ProgressDialog.class);
    edit(2, "0", "New Artist", "2", "The Album", "4", "1999");

    await("the new artist in both files", 20000, () -> "New Artist".equals(tag(one).getFirst(FieldKey.ARTIST))
        && "New Artist".equals(tag(two).getFirst(FieldKey.ARTIST)));
    assertEquals("The Album", tag(two).getFirst(FieldKey.ALBUM));
    assertEquals("1999", tag(two).getFirst(FieldKey.YEAR));
    assertEquals("the unticked title stays", "Two", tag(two).getFirst(FieldKey.TITLE));
    assertEquals("New Artist", column("FA_FILE", first.getGuid(), "artist"));
    assertEquals(1999, column("FA_FILE", first.getGuid(), "year"));
    await("the table refreshed", 10000, () -> "New Artist".equals(p.getFileTable().getTrack(1).getArtist()));
    await("the progress window closed", 10000, () -> java.util.Arrays.stream(java.awt.Window.getWindows())
        .noneMatch(w -> w instanceof solvato.ProgressDialog && w.isShowing()));
    assertEquals("the progress window is changed on the event thread only", "[]", offEdt.toString());
  }

  @Test(timeout = 60000)
  public void reloadsTagsChangedOutsideIntoTheArchive() throws Exception {
    FileArchivePanel p = panel();
    File file = mp3(tmp.newFile("Before - Song.mp3"), 40);
    groupOf(file);
    Track track = p.getFileTable().getTrack(0);
    assertEquals("Before", column("FA_FILE", track.getGuid(), "artist"));
    AudioFile audio = AudioFileIO.read(file);
    Tag tag = audio.getTagOrCreateAndSetDefault();
    tag.setField(FieldKey.ARTIST, "After");
    tag.setField(FieldKey.TITLE, "Changed");
    tag.setField(FieldKey.GENRE, "Techno");
    audio.commit();

    List<String> offEdt = TestSupport.offEdtRepaints(solvato.ReloadTagsDialog.class);
    click(tableMenu(), "read_id3tags", rows(0, 0));

    await("the reloaded tags stored", 20000, () -> "After".equals(column("FA_FILE", track.getGuid(), "artist")));
    assertEquals("Changed", column("FA_FILE", track.getGuid(), "title"));
    assertEquals("Techno", column("FA_FILE", track.getGuid(), "genre"));
    await("the table refreshed", 10000, () -> "After".equals(p.getFileTable().getTrack(0).getArtist()));
    assertEquals("the progress window is changed on the event thread only", "[]", offEdt.toString());
  }

  @Test(timeout = 60000)
  public void anUnreadableTagFallsBackToTheFileNameAndAnEditStaysInTheArchiveOnly() throws Exception {
    FileArchivePanel p = panel();
    File file = tmp.newFile("Raw - Noise.mp3");
    byte[] noise = new byte[5000];
    new java.util.Random(7).nextBytes(noise);
    noise[0] = 'x';
    Files.write(file.toPath(), noise);
    groupOf(file);
    Track track = p.getFileTable().getTrack(0);
    assertEquals("Raw", track.getArtist());
    assertEquals("Noise", track.getTitle());

    edit(1, "1", "Renamed");

    await("the title stored in the archive", 20000, () -> "Renamed".equals(column("FA_FILE", track.getGuid(), "title")));
    assertArrayEquals("the file is left as it was", noise, Files.readAllBytes(file.toPath()));
  }

  @Test(timeout = 60000)
  public void bpmAndRatingGoIntoAnMp3ThatHadNoTag() throws Exception {
    panel();
    File file = mp3(tmp.newFile("Bare - Beat.mp3"), 40);
    Track track = new Track(file);
    track.setBpm(128);
    track.setRating(4);
    // as an edit in the archive table does when the tags are to be saved into the files
    assertTrue(MetadataManager.getInstance().saveTags(track, false));
    assertEquals("128.0", tag(file).getFirst(FieldKey.BPM));
    assertEquals(Integer.valueOf(4), new solvato.MediaFileTags(file.getPath()).getRating2());
  }

  @Test(timeout = 60000)
  public void theRatingCellShowsAndEditsStars() throws Exception {
    FileArchivePanel p = panel();
    groupOf(wavs(tmp.getRoot(), 1, "Rated - One"));
    FileArchiveTable table = p.getFileTable();
    int column = table.convertColumnIndexToView(8);
    // a double click on the cell opens the star editor: its stars are kept in the archive and shown by the cell
    edt(() -> {
      assertTrue(table.editCellAt(0, column));
      ((StarRatingPanel) table.getEditorComponent()).setRating(3);
      table.getCellEditor().stopCellEditing();
    });
    assertEquals(3.0, table.getTrack(0).getRating(), 0);
    edt(() -> assertEquals(3, ((StarRatingPanel) table.prepareRenderer(table.getCellRenderer(0, column), 0, column)).getRating()));
  }
}
