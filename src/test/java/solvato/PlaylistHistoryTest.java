package solvato;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.FileArchivePanel;

/** The play history: a played track is kept in the session; saved as .m3u or CSV, cleared. */
public class PlaylistHistoryTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 90000)
  public void aPlayedTrackIsKeptInTheSessionSavedAsM3uAndCsvAndClearedWithIt() throws Exception {
    FileArchivePanel p = panel();
    SessionManager history = SessionManager.getInstance();
    File file = TestSupport.wav(tmp.newFile("Played - Track.wav"), 3, 0);
    // the history listens to the decks only with feature 10: as DualSoundPlayer registers it then
    PlayerStateNotifier.getInstance().addListener(history);
    try {
      SoundPlayerPanel deck = emptyDeck(1);
      TrackEntry track = new TrackEntry(file);
      archive().addTrack(track);
      deck.startLoadWorker(track).get();
      edt(() -> deck.getPlayToggle().doClick());
      await("the track in the history", 15000, () -> history.getSessions().contains(new MediaFile(track))
          && archive().getTimestampedFiles(history.getSessions().getId(), false).size() == 1);
      edt(() -> deck.getPlayToggle().doClick());
    } finally {
      PlayerStateNotifier.getInstance().removeListener(history);
    }

    select(SessionManager.getInstance().getSessions());
    File m3u = new File(tmp.getRoot(), "history.m3u");
    click(treeMenu(), "play_history_save_as_playlist");
    choose(m3u);
    await("the history playlist", 10000, () -> m3u.length() > 0);
    List<String> lines = Files.readAllLines(m3u.toPath());
    assertEquals(file.getAbsolutePath(), lines.get(2));

    File csv = new File(tmp.getRoot(), "history.csv");
    click(treeMenu(), "play_history_save_as_csv");
    choose(csv);
    await("the history CSV", 10000, () -> csv.length() > 0 && Files.readAllLines(csv.toPath()).size() == 2);
    lines = Files.readAllLines(csv.toPath());
    assertTrue(lines.get(0), lines.get(0).contains("Artist") && lines.get(0).contains("Title"));
    assertTrue(lines.get(1), lines.get(1).startsWith("1,") && lines.get(1).contains(",Played,Track,"));

    String old = history.getSessions().getId();
    click(treeMenu(), "play_history_clear");
    await("a new session", 10000, () -> !old.equals(history.getSessions().getId()));
    assertEquals(1, archive().getSessions().size());
    assertEquals(0, archive().getTimestampedFiles(old, false).size());

    // the new, empty session saves an empty playlist
    select(SessionManager.getInstance().getSessions());
    File empty = new File(tmp.getRoot(), "empty.m3u");
    click(treeMenu(), "play_history_save_as_playlist");
    choose(empty);
    await("the empty playlist", 10000, () -> empty.length() > 0);
    assertEquals(java.util.Arrays.asList("#EXTM3U"), Files.readAllLines(empty.toPath()));
  }
}
