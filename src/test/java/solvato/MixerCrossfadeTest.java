package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solvato.MixerChannelTest.TONE;
import static solvato.MixerChannelTest.assertMaster;
import static solvato.MixerChannelTest.edt;
import static solvato.MixerChannelTest.find;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.ArchiveKit;

/** The crossfader between the two decks and the auto-mix of the mixer's fading panel. */
public class MixerCrossfadeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final SystemPreferences prefs = SystemPreferences.getInstance();

    @After
    public void neutral() throws Exception {
        edt(() -> {
            for (int n = 1; n <= 2; n++) {
                SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer(n);
                if (deck.isPlaying()) {
                    deck.setPaused(true);
                }
            }
            MixerPanel mixer = MixerPanel.getInstance();
            mixer.getMidPanel().stopAnimators();
            mixer.getMidPanel().getCrossfader().setValueCenter();
            find(mixer.getLeftPanel(), PanSlider.class).setValueCenter();
            find(mixer.getRightPanel(), PanSlider.class).setValueCenter();
        });
    }

    @Test(timeout = 60000)
    public void crossfadesBetweenTwoPlayingDecks() throws Exception {
        TestSupport.window();
        MixerPanel mixer = MixerPanel.getInstance();
        CrossfaderSlider crossfader = mixer.getMidPanel().getCrossfader();
        for (int n = 1; n <= 2; n++) {
            SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer(n);
            File tone = TestSupport.wav(new File(tmp.getRoot(), "Deck " + n + " - Tone.wav"), 30, 0);
            assertEquals(Boolean.TRUE, deck.startLoadWorker(new TrackEntry(tone)).get());
        }
        List<Integer> events = new ArrayList<Integer>();
        PlayerListener listener = e -> events.add(e.getEventType());
        edt(() -> {
            // deck 1 to the left speaker, deck 2 to the right one, so the master tells them apart
            find(mixer.getLeftPanel(), PanSlider.class).setValue(0);
            find(mixer.getRightPanel(), PanSlider.class).setValue(200);
            crossfader.setValue(0);
            for (int n = 1; n <= 2; n++) {
                SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer(n);
                if (!deck.isPlaying()) {
                    deck.getPlayToggle().doClick();
                }
            }
            PlayerStateNotifier.getInstance().addListener(listener);
        });
        try {
            assertMaster(TONE, 0);
            edt(() -> crossfader.setValue(100));
            assertEquals(0.5, PlayerLevels.getPlayer1Level(), 1e-9);
            assertEquals(0.5, PlayerLevels.getPlayer2Level(), 1e-9);
            assertMaster(TONE / 2, TONE / 2);
            edt(() -> crossfader.setValue(200));
            assertMaster(0, TONE);
            // a fifth of the way: the fading lines give 80 % and 20 % (in steps of 2 %)
            edt(() -> crossfader.setValue(40));
            assertEquals(0.8, PlayerLevels.getPlayer1Level(), 1e-9);
            assertEquals(0.2, PlayerLevels.getPlayer2Level(), 1e-9);
            assertMaster(TONE * 4 / 5, TONE / 5);
            // crossing the centre tells the players: 7 towards deck 2, 8 back towards deck 1
            assertEquals(events.toString(), 2, countOf(events, 7) + countOf(events, 8));
            assertEquals(1, countOf(events, 7));
        } finally {
            edt(() -> PlayerStateNotifier.getInstance().removeListener(listener));
        }
    }

    @Test(timeout = 60000)
    public void autoMixFadesOverToTheNextTrack() throws Exception {
        TestSupport.window();
        SoundPlayerPanel deck1 = DualSoundPlayer.getInstance().getPlayer1();
        SoundPlayerPanel deck2 = DualSoundPlayer.getInstance().getPlayer2();
        TrackEntry first = new TrackEntry(TestSupport.wav(new File(tmp.getRoot(), "Mix A - First.wav"), 30, 0));
        TrackEntry second = new TrackEntry(TestSupport.wav(new File(tmp.getRoot(), "Mix A - Second.wav"), 30, 0));
        TrackEntry other = new TrackEntry(TestSupport.wav(new File(tmp.getRoot(), "Mix B - Other.wav"), 30, 0));
        MixerCrossfaderPanel mid = MixerPanel.getInstance().getMidPanel();
        boolean removePlayed = prefs.isRemovePlayedFiles();
        long duration = prefs.getFadingDurationAsMS();
        edt(() -> {
            prefs.setRemovePlayedFiles(false);
            deck1.getPlaylistPanel().getPlaylistController().addTrack(first);
            deck1.getPlaylistPanel().getPlaylistController().addTrack(second);
            deck2.getPlaylistPanel().getPlaylistController().addTrack(other);
            // a fading time of one second on the fading panel's duration slider
            mid.getFadingPanel().setValue(1.0);
            mid.getCrossfader().setValue(0);
            if (deck2.isPlaying()) {
                deck2.setPaused(true);
            }
        });
        try {
            assertEquals(1000L, prefs.getFadingDurationAsMS());
            assertEquals(Boolean.TRUE, deck1.startLoadWorker(first).get());
            assertEquals(Boolean.TRUE, deck2.startLoadWorker(other).get());
            edt(() -> {
                if (!deck1.isPlaying()) {
                    deck1.getPlayToggle().doClick();
                }
            });
            assertTrue(deck1.isPlaying());
            assertFalse(deck2.isPlaying());

            edt(() -> mid.getFadingPanel().getAutoMixNextButton().doClick());

            waitFor(() -> mid.getCrossfader().getValue() == 200 && !mid.isAnimating() && deck1.getCurrentTrack() == second, 10000);
            Thread.sleep(500);
            assertTrue("the next deck plays", deck2.isPlaying());
            assertSame(other, deck2.getCurrentTrack());
            assertEquals(1.0, PlayerLevels.getPlayer2Level(), 1e-9);
            assertEquals(0.0, PlayerLevels.getPlayer1Level(), 1e-9);
            // the deck faded out waits with its next track
            assertSame(second, deck1.getCurrentTrack());
            assertFalse("the deck faded out stops", deck1.isPlaying());
            assertMaster(TONE, TONE);
        } finally {
            prefs.setRemovePlayedFiles(removePlayed);
            edt(() -> MixerPanel.getInstance().getMidPanel().getFadingPanel().setValue(duration / 1000.0));
        }
    }

    @Test(timeout = 60000)
    public void autoMixStartsTheFadeBeforeTheTrackEndsAndGoesOnOverTheDecks() throws Exception {
        TestSupport.window();
        SoundPlayerPanel deck1 = ArchiveKit.emptyDeck(1);
        SoundPlayerPanel deck2 = ArchiveKit.emptyDeck(2);
        TrackEntry shortOne = new TrackEntry(TestSupport.wav(new File(tmp.getRoot(), "Auto A - Short.wav"), 4, 0));
        TrackEntry next = new TrackEntry(TestSupport.wav(new File(tmp.getRoot(), "Auto B - Next.wav"), 4, 0));
        TrackEntry third = new TrackEntry(TestSupport.wav(new File(tmp.getRoot(), "Auto C - Third.wav"), 30, 0));
        MixerCrossfaderPanel mid = MixerPanel.getInstance().getMidPanel();
        long duration = prefs.getFadingDurationAsMS();
        edt(() -> {
            deck1.getPlaylistPanel().getPlaylistController().addTrack(shortOne);
            deck1.getPlaylistPanel().getPlaylistController().addTrack(third);
            deck2.getPlaylistPanel().getPlaylistController().addTrack(next);
            mid.getFadingPanel().setValue(1.0);
            mid.getCrossfader().setValue(0);
        });
        try {
            assertTrue("played files leave the playlists by default", prefs.isRemovePlayedFiles());
            assertEquals(Boolean.TRUE, deck1.startLoadWorker(shortOne).get());
            assertEquals(Boolean.TRUE, deck2.startLoadWorker(next).get());
            edt(() -> {
                if (!deck1.isPlaying()) {
                    deck1.getPlayToggle().doClick();
                }
                mid.getFadingPanel().getAutoMixButton().setSelected(true);
            });
            // about one fading time before the end of the 4 s track the fade over to deck 2 begins
            waitFor(() -> deck2.isPlaying(), 8000);
            long position = deck1.getPlayer().getCurrentPosition();
            assertTrue("fade began at " + position, position > 2000 && position < 3900);
            assertFalse("deck 2 plays its track without a loop", deck2.getLoopButton().isSelected());
            // the end of deck 1's track stops the fade (AutoMixController on event 10) just short of its end
            waitFor(() -> !deck1.isPlaying() && !mid.isAnimating(), 5000);
            assertTrue(deck2.isPlaying());
            assertTrue("crossfader at " + mid.getCrossfader().getValue(), mid.getCrossfader().getValue() > 170);
            assertTrue(PlayerLevels.getPlayer2Level() > 0.85);
            // deck 1 drops the played track from its playlist and waits with the next one
            waitFor(() -> deck1.getCurrentTrack() == third && deck1.getPlayer().getFile() != null, 5000);
            assertEquals(1, deck1.getRowCount2());

            // deck 2 plays its track to the end, and the mix fades back over to deck 1, which plays the next track
            waitFor(() -> deck1.isPlaying() && deck2.getRowCount2() == 0 && !mid.isAnimating(), 12000);
            assertFalse(deck2.isPlaying());
            assertSame(third, deck1.getCurrentTrack());
            assertTrue("crossfader at " + mid.getCrossfader().getValue(), mid.getCrossfader().getValue() < 30);
        } finally {
            edt(() -> mid.getFadingPanel().getAutoMixButton().setSelected(false));
            edt(() -> MixerPanel.getInstance().getMidPanel().getFadingPanel().setValue(duration / 1000.0));
        }
    }

    static int countOf(List<Integer> list, int value) {
        int n = 0;
        for (int v : list) {
            if (v == value) {
                n++;
            }
        }
        return n;
    }

    public static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
