package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvato.SoundPlayerPanel;
import solvato.Track;

/** From the file archive to the decks: load a track into a deck, add tracks to a deck's playlist. */
public class ArchiveDeckTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static List<String> paths(SoundPlayerPanel deck) {
    List<String> paths = new ArrayList<String>();
    for (Object o : deck.getPlaylistPanel().getPlaylistView().getTracks()) {
      paths.add(((Track) o).getPath());
    }
    return paths;
  }

  @Test(timeout = 60000)
  public void loadsTheSelectedTrackIntoDeckOne() throws Exception {
    FileArchivePanel p = panel();
    groupOf(wavs(tmp.getRoot(), 1, "Deck - First", "Deck - Second"));
    SoundPlayerPanel deck = emptyDeck(1);
    Track second = p.getFileTable().getTrack(1);
    click(tableMenu(), "load_into_player1", rows(1, 1));

    // the engine has the file before the load's end on the event thread gives the deck its track
    await("the track in deck 1 and its engine", 20000, () -> second.getFile().getAbsoluteFile().equals(deck.getPlayer().getFile())
        && deck.getCurrentTrack() != null && second.getPath().equals(deck.getCurrentTrack().getPath()));
    assertEquals("Second", deck.getCurrentTrack().getTitle());
    assertEquals(1000L, deck.getPlayer().getLength());
    assertEquals(List.of(second.getPath()), paths(deck));
  }

  @Test(timeout = 60000)
  public void addsTheSelectedTracksToDeckTwosPlaylistAndLoadsTheFirstIntoTheEmptyDeck() throws Exception {
    FileArchivePanel p = panel();
    groupOf(wavs(tmp.getRoot(), 1, "Add - One", "Add - Two", "Add - Three"));
    SoundPlayerPanel deck = emptyDeck(2);
    click(tableMenu(), "add_to_playlist2", rows(0, 1));

    await("two rows in deck 2's playlist", 10000, () -> deck.getPlaylistPanel().getPlaylistController().getRowCount() == 2);
    edt(() -> { }); // the menu item's action ends after the rows show
    assertEquals(List.of(p.getFileTable().getTrack(0).getPath(), p.getFileTable().getTrack(1).getPath()), paths(deck));
    assertEquals(1, deck.getPlaylistPanel().getPlaylistController().getSelectedRow());
    await("the first track loaded", 20000, () -> p.getFileTable().getTrack(0).getFile().getAbsoluteFile().equals(deck.getPlayer().getFile()));
  }
}
