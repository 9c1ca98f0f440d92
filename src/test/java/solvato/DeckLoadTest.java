package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jdesktop.swingworker.SwingWorker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.MetadataManager;

/** Loading tracks onto the decks of the main window: title, length and LCD; files the engine refuses. */
public class DeckLoadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void loadsAWavOntoEachDeck() throws Exception {
        for (int n = 1; n <= 2; n++) {
            SoundPlayerPanel deck = deck(n);
            File file = TestSupport.wav(new File(tmp.getRoot(), "Deck Artist " + n + " - Track " + n + ".wav"), 3 + n, 500);
            TrackEntry track = track(file);
            assertTrue(load(deck, track));

            assertSame(track, deck.getCurrentTrack());
            assertEquals(file.getAbsoluteFile(), deck.getPlayer().getFile());
            assertEquals((3 + n) * 1000L, deck.getPlayer().getLength());
            assertFalse(deck.isPlaying());
            LcdScreen lcd = deck.getTimeDisplay();
            assertSame(track, lcd.getTrack());
            ScrollingLabel ticker = (ScrollingLabel) field(lcd, "scroller");
            assertEquals("Track " + n + " - Deck Artist " + n, ticker.label.getText());
            // the LCD's two times: the time to go and the position
            assertEquals("- 00:0" + (3 + n) + ":00", field(lcd, "elapsedText"));
            assertEquals(" 00:00:00", field(lcd, "remainingText"));
        }
        assertNotSame(deck(1).getCurrentTrack(), deck(2).getCurrentTrack());
    }

    @Test(timeout = 60000)
    public void refusesAMissingAndAnUnsupportedFile() throws Exception {
        SoundPlayerPanel deck = deck(2);
        TrackEntry good = track(TestSupport.wav(tmp.newFile("Good - Track.wav"), 2, 0));
        assertTrue(load(deck, good));

        File missing = new File(tmp.getRoot(), "Gone - Away.wav");
        File unsupported = tmp.newFile("Notes - Text.wav");
        try (FileWriter w = new FileWriter(unsupported)) {
            w.write("not a sound file\n");
        }
        for (File bad : new File[] {missing, unsupported}) {
            TrackEntry track = new TrackEntry(bad);
            SwingWorker worker = deck.startLoadWorker(track);
            JDialog dialog = TestSupport.dialog("Error", 10000);
            assertNotNull("no error dialog for " + bad, dialog);
            JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
            assertTrue(String.valueOf(pane.getMessage()).contains(bad.getAbsolutePath()));
            TestSupport.onEdt(() -> {
                dialog.dispose();
                return null;
            });
            assertEquals(Boolean.FALSE, worker.get(10, TimeUnit.SECONDS));
            assertNotSame(track, deck.getCurrentTrack());
            TestSupport.onEdt(() -> {
                deck.getPlayToggle().doClick();
                return null;
            });
            assertFalse(deck.isPlaying());
        }
    }

    @Test(timeout = 60000)
    public void decliningToInterruptAPlayingDeckLeavesItNotLoading() throws Exception {
        SoundPlayerPanel deck = TestSupport.playToneOnDeckOne(tmp.newFile("Tone - Playing.wav"));
        TrackEntry playing = deck.getCurrentTrack();
        SystemPreferences prefs = SystemPreferences.getInstance();
        prefs.setShowPlayerInterruptConfirmation(true);
        try {
            SwingWorker worker = deck.startLoadWorker(track(TestSupport.wav(tmp.newFile("Next - Track.wav"), 2, 0)));
            JDialog question = TestSupport.dialog("Load track", 10000);
            assertNotNull(question);
            TestSupport.click(TestSupport.button(question, "No"));
            assertEquals(Boolean.FALSE, worker.get(10, TimeUnit.SECONDS));
            assertSame(playing, deck.getCurrentTrack());
            assertFalse("the deck is still shown loading", deck.getSkinBase().isSet(2));
        } finally {
            prefs.setShowPlayerInterruptConfirmation(false);
            pause(deck);
        }
    }

    /** Deck 1 or 2 as MainWindow2 built it. */
    static SoundPlayerPanel deck(int n) throws Exception {
        TestSupport.window();
        return DualSoundPlayer.getInstance().getPlayer(n);
    }

    /** A track for the file with the tags the archive reads ("Artist - Title.wav" gives both). */
    static TrackEntry track(File file) {
        TrackEntry track = new TrackEntry(file);
        MetadataManager.getInstance().loadTags(track);
        return track;
    }

    /** Loads the track onto the paused deck as the program does and waits for its load worker; its result. */
    static boolean load(SoundPlayerPanel deck, TrackEntry track) throws Exception {
        pause(deck);
        CountDownLatch done = new CountDownLatch(1);
        Object result = deck.startLoadWorker(track, e -> {
            if ("task_done".equals(e.getPropertyName())) {
                done.countDown();
            }
        }).get(20, TimeUnit.SECONDS);
        done.await(20, TimeUnit.SECONDS);
        return Boolean.TRUE.equals(result);
    }

    /** Pauses the deck through its play button if it plays. */
    static void pause(SoundPlayerPanel deck) throws Exception {
        TestSupport.onEdt(() -> {
            if (deck.isPlaying()) {
                deck.getPlayToggle().doClick();
            }
            return null;
        });
    }

    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // the super class may have it
            }
        }
        throw new NoSuchFieldException(name);
    }
}
