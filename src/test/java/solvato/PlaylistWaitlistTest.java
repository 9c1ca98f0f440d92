package solvato;

import static com.solvato.widgets.filearchive.ArchiveKit.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.test.TestSupport;

/**
* The waitlist (both decks' playlists merged, player 3) and the wishlist (player 4). Their panels
* stand only in the UM25 layout, which SystemPreferences.isUM25() keeps off: their lists and
* tables are built here as WaitWishListPanel and DeckContainerPanel build them.
*/
public class PlaylistWaitlistTest {

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private void add(SoundPlayerPanel deck, String name) throws Exception {
    Track track = new Track(TestSupport.wav(new File(tmp.getRoot(), name), 0.2, 0));
    archive().addTrack(track);
    edt(() -> deck.getPlaylistPanel().getPlaylistController().addItem(track));
  }

  private static List<String> names(List<?> tracks) {
    List<String> names = new ArrayList<String>();
    for (Object t : tracks) {
      names.add(((Track) t).getFile().getName());
    }
    return names;
  }

  @Test(timeout = 60000)
  public void theWaitlistMergesBothDecksAlternatelyAndHandsAReorderedListBackToThem() throws Exception {
    SoundPlayerPanel one = emptyDeck(1);
    SoundPlayerPanel two = emptyDeck(2);
    add(one, "One - A.wav");
    add(one, "One - B.wav");
    add(one, "One - C.wav");
    add(two, "Two - A.wav");

    MergedPlaylist waitlist = new MergedPlaylist(3, DualSoundPlayer.getInstance());
    JTable table = TestSupport.onEdt(() -> new WaitlistTable(null, DualSoundPlayer.getInstance(), waitlist));
    assertEquals(Arrays.asList("One - A.wav", "Two - A.wav", "One - B.wav", "One - C.wav"), names(waitlist.getTracks()));
    assertEquals(4, table.getRowCount());
    assertEquals("Two - A.wav", ((PlaylistTableModel) table.getModel()).getTrackAt(1).getFile().getName());

    // the last track moved to the top, then spread on the decks again
    waitlist.moveTrack(3, 0);
    waitlist.rebalance();
    assertEquals(Arrays.asList("One - C.wav", "Two - A.wav"), names(one.getPlaylistPanel().getPlaylistView().getTracks()));
    assertEquals(Arrays.asList("One - A.wav", "One - B.wav"), names(two.getPlaylistPanel().getPlaylistView().getTracks()));
  }

  @Test(timeout = 60000)
  public void theWishlistShowsTheTracksStoredAsPlaylistFour() throws Exception {
    panel();
    PlayerPlaylist stored = new PlayerPlaylist(4);
    stored.clearDatabase();
    Track track = new Track(TestSupport.wav(new File(tmp.getRoot(), "Wish - One.wav"), 0.2, 0));
    archive().addTrack(track);
    stored.add(TrackEntry.fromTrack(track));
    stored.rebuildStorage();

    WishListPanel wishlist = TestSupport.onEdt(WishListPanel::new);
    JTable table = find(wishlist, JTable.class);
    assertEquals("wishlist_table", table.getName());
    assertEquals(1, table.getRowCount());
    assertEquals(track.getPath(), ((PlaylistTableModel) table.getModel()).getTrackAt(0).getPath());
    stored.clearDatabase();
  }
}
