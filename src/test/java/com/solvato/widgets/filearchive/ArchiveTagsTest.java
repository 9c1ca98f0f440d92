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

  /** An Ogg Vorbis file of one second's silence with the comments: its header packets and a last page, as jaudiotagger reads them. */
  private static File ogg(File file, String... comments) throws Exception {
    java.io.ByteArrayOutputStream id = new java.io.ByteArrayOutputStream(), comment = new java.io.ByteArrayOutputStream();
    id.write(le(0, 4));
    id.write(new byte[] { 2 });
    for (int value : new int[] { 44100, 0, 128000, 0 }) {
      id.write(le(value, 4));
    }
    id.write(new byte[] { (byte) 0xB8, 1 });
    comment.write(le(1, 4));
    comment.write('x');
    comment.write(le(comments.length, 4));
    for (String c : comments) {
      comment.write(le(c.length(), 4));
      comment.write(c.getBytes("UTF-8"));
    }
    comment.write(1);
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    out.write(page(2, 0, 0, packet(1, id.toByteArray())));
    out.write(page(0, 1, 0, packet(3, comment.toByteArray()), packet(5, new byte[2])));
    out.write(page(4, 2, 44100, new byte[1]));
    Files.write(file.toPath(), out.toByteArray());
    return file;
  }

  private static byte[] le(long value, int bytes) {
    byte[] b = new byte[bytes];
    for (int i = 0; i < bytes; i++) {
      b[i] = (byte) (value >> (8 * i));
    }
    return b;
  }

  private static byte[] packet(int type, byte[] body) throws Exception {
    return (((char) type) + "vorbis" + new String(body, "ISO-8859-1")).getBytes("ISO-8859-1");
  }

  private static byte[] page(int type, int sequence, long granule, byte[]... packets) throws Exception {
    java.io.ByteArrayOutputStream segments = new java.io.ByteArrayOutputStream(), data = new java.io.ByteArrayOutputStream(), page = new java.io.ByteArrayOutputStream();
    for (byte[] p : packets) {
      for (int left = p.length; left >= 0; left -= 255) {
        segments.write(Math.min(left, 255));
      }
      data.write(p);
    }
    page.write("OggS".getBytes("ISO-8859-1"));
    page.write(new byte[] { 0, (byte) type });
    page.write(le(granule, 8));
    page.write(le(1, 4));
    page.write(le(sequence, 4));
    page.write(le(0, 4));
    page.write(segments.size());
    page.write(segments.toByteArray());
    page.write(data.toByteArray());
    return page.toByteArray();
  }

  @Test(timeout = 60000)
  public void theCoverInTheCommentsOfAnOggFileIsRead() throws Exception {
    panel();
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
    File file = ogg(tmp.newFile("Cover - Art.ogg"), "TITLE=Art", "COVERART=" + java.util.Base64.getEncoder().encodeToString(png.toByteArray()),
        "COVERARTMIME=image/png");
    java.awt.Image cover = new Track(file).getCoverImage();
    assertNotNull(cover);
    assertEquals(4, cover.getWidth(null));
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
