package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solvato.test.TestSupport.click;
import static solvato.DeckLoadTest.deck;
import static solvato.DeckLoadTest.field;
import static solvato.DeckLoadTest.load;
import static solvato.DeckLoadTest.track;
import static com.solvato.test.TestSupport.waitFor;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.test.TestSupport;

/** The transport, loop, reverse and pitch controls of the decks, checked against the engine stand-in. */
public class DeckTransportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String lcdTime(SoundPlayerPanel deck) {
        try {
            return (String) field(deck.getTimeDisplay(), "remainingText");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The BPM the deck's LCD shows. */
    private static double lcdBpm(SoundPlayerPanel deck) {
        try {
            return TestSupport.onEdt(() -> deck.getTimeDisplay().getBpm());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void mouse(JComponent c, int id, int modifiers) throws Exception {
        TestSupport.onEdt(() -> {
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, 2, 2, 1, false,
                    (modifiers & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
            return null;
        });
    }

    @Test(timeout = 60000)
    public void playPauseCueSeekFrameSearchAndStop() throws Exception {
        SoundPlayerPanel deck = deck(1);
        assertTrue(load(deck, track(TestSupport.wav(tmp.newFile("Transport - Deck.wav"), 8, 500))));
        AbstractPlayer player = deck.getPlayer();

        // play: the position, the LCD time and the search fader move with the 10 ms timer
        click(deck.getPlayToggle());
        assertTrue(deck.isPlaying());
        assertTrue(waitFor(3000, () -> player.getCurrentPosition() >= 600));
        assertTrue(waitFor(1000, () -> lcdTime(deck).startsWith(" 00:00:") && !lcdTime(deck).equals(" 00:00:00")));
        assertTrue(deck.getProgressModel().getValueDouble() > 5);

        // pause: the position stands
        click(deck.getPlayToggle());
        assertFalse(deck.isPlaying());
        assertFalse(deck.isTimerRunning());
        long paused = player.getCurrentPosition();
        Thread.sleep(300);
        assertEquals(paused, player.getCurrentPosition(), 15);

        // cue: the cue button plays from here; pressed again while paused it marks the cue point
        PlayerControls cue = deck.getCuePanel();
        click(cue);
        assertTrue(deck.isPlaying());
        assertTrue(waitFor(3000, () -> player.getCurrentPosition() > paused + 300));
        click(deck.getPlayToggle());
        long cuePoint = player.getCurrentPosition();
        click(cue);
        assertFalse(deck.isPlaying());
        assertEquals(cuePoint, player.getPosition());
        // ... and playing on from there, the cue button takes the deck back to its cue point
        click(cue);
        assertTrue(waitFor(3000, () -> player.getCurrentPosition() > cuePoint + 400));
        click(cue);
        assertFalse(deck.isPlaying());
        assertEquals(cuePoint, player.getCurrentPosition(), 20);

        // seek: the search fader puts the deck at the half of the track, the LCD follows
        TestSupport.onEdt(() -> {
            deck.getProgressModel().seekTo(50);
            return null;
        });
        assertEquals(4000, player.getCurrentPosition(), 20);
        assertEquals(" 00:04:00", lcdTime(deck));

        // frame search: pressing the button steps forward and lets the deck run, releasing jumps on
        FrameSearchForwardButton search = deck.getVolumePanel();
        mouse(search, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK);
        long searched = player.getCurrentPosition();
        assertTrue(deck.isPlaying());
        assertEquals(4200, searched, 60);
        mouse(search, MouseEvent.MOUSE_RELEASED, 0);
        assertTrue(player.getCurrentPosition() >= searched + 1000);
        DeckLoadTest.pause(deck);

        // stop: at the end of the track the timer stops the deck, which goes back to its cue point
        AtomicInteger ended = new AtomicInteger();
        PlayerListener listener = e -> {
            if (e.getEventType() == 10 && e.getPlayer() == deck) {
                ended.incrementAndGet();
            }
        };
        PlayerStateNotifier.getInstance().addListener(listener);
        try {
            TestSupport.onEdt(() -> {
                deck.getProgressModel().seekTo(95);
                return null;
            });
            click(deck.getPlayToggle());
            assertTrue(waitFor(5000, () -> !deck.isTimerRunning()));
            // the tick that stopped the timer rewinds the deck and queues its reset: both done before going on
            TestSupport.onEdt(() -> null);
            TestSupport.onEdt(() -> null);
            assertFalse(deck.isPlaying());
            assertTrue(ended.get() > 0);
            assertEquals(cuePoint, player.getCurrentPosition(), 20);
        } finally {
            PlayerStateNotifier.getInstance().removeListener(listener);
        }

        // stop and reset (the auto mix's and the playlist's stop): the deck stays stopped, one click plays it again
        click(deck.getPlayToggle());
        assertTrue(waitFor(3000, () -> player.getCurrentPosition() > cuePoint + 300));
        TestSupport.onEdt(() -> {
            deck.stopAndRewind(true);
            return null;
        });
        TestSupport.onEdt(() -> null);
        assertFalse(deck.isPlaying());
        assertTrue(deck.getPlayToggle().isSelected());
        assertEquals(cuePoint, player.getCurrentPosition(), 20);
        click(deck.getPlayToggle());
        assertTrue(deck.isPlaying());
        DeckLoadTest.pause(deck);
    }

    @Test(timeout = 60000)
    public void loopInOutAndReverse() throws Exception {
        SoundPlayerPanel deck = deck(2);
        assertTrue(load(deck, track(TestSupport.wav(tmp.newFile("Loop - Deck.wav"), 10, 500))));
        AbstractPlayer player = deck.getPlayer();
        // the loop and reverse buttons as a fresh deck shows them (other tests may have left them on)
        for (javax.swing.AbstractButton b : new javax.swing.AbstractButton[] {deck.getLoopButton(), deck.getControlPanel()}) {
            if (b.isSelected()) {
                click(b);
            }
        }
        click(deck.getPlayToggle());

        // loop in and loop out mark where the deck plays when they are pressed
        assertTrue(waitFor(4000, () -> player.getCurrentPosition() >= 1000));
        click(deck.getStartCuePanel());
        long in = player.getStart();
        assertEquals(1000, in, 150);
        assertTrue(waitFor(4000, () -> player.getCurrentPosition() >= 1800));
        click(deck.getEndCuePanel());
        long out = player.getEnd();
        assertEquals(1800, out, 150);

        // pressed on a paused deck, the loop button plays it from loop-in; pressed again, it keeps the deck between them
        DeckLoadTest.pause(deck);
        click(deck.getLoopButton());
        assertTrue(deck.isPlaying());
        click(deck.getLoopButton());
        long last = 0;
        boolean wrapped = false;
        for (int i = 0; i < 40; i++) {
            long pos = player.getCurrentPosition();
            assertTrue("position " + pos + " outside " + in + ".." + out, pos >= in - 20 && pos <= out + 20);
            wrapped |= pos < last;
            last = pos;
            Thread.sleep(50);
        }
        assertTrue(wrapped);
        click(deck.getLoopButton());
        assertTrue(waitFor(3000, () -> player.getCurrentPosition() > out + 300));

        // reverse: the position runs back, and forward again when the button is released
        click(deck.getControlPanel());
        long before = player.getCurrentPosition();
        Thread.sleep(400);
        assertTrue(player.getCurrentPosition() < before - 200);
        click(deck.getControlPanel());
        before = player.getCurrentPosition();
        Thread.sleep(400);
        assertTrue(player.getCurrentPosition() > before + 200);
        DeckLoadTest.pause(deck);
        click(deck.getStartCuePanel());
        click(deck.getEndCuePanel());
    }

    @Test(timeout = 60000)
    public void pitchTempoAndKeyModesAndBpmSync() throws Exception {
        SoundPlayerPanel deck1 = deck(1);
        SoundPlayerPanel deck2 = deck(2);
        assertTrue(load(deck1, track(TestSupport.wav(tmp.newFile("Sync - One.wav"), 8, 500))));
        setFader(deck2.getTempoSlider(), 0);
        assertTrue(load(deck2, track(TestSupport.wav(tmp.newFile("Sync - Two.wav"), 8, 480))));
        AbstractPlayer player = deck1.getPlayer();
        Knob fader = deck1.getTempoSlider();
        PitchSwitchButton modes = deck1.getResetPanel();
        // the switch's states beyond pitch are behind features 10/17: set them as its refresh() does
        Method mode = PitchSwitchButton.class.getDeclaredMethod("applyState", int.class);
        mode.setAccessible(true);
        TestSupport.onEdt(() -> mode.invoke(modes, 0));
        setFader(fader, 0);
        assertEquals(120, player.getBpm(), 0.5);
        double bpm = player.getBpm();
        try {
            // pitch mode: tempo and key together, the LCD shows the pitch; playing at +10 % it shows 1.1 x the BPM
            setFader(fader, 10);
            assertEquals("10.00", field(deck1.getTimeDisplay(), "timeText"));
            click(deck1.getPlayToggle());
            waitFor(3000, () -> player.getCurrentPosition() >= 300 && Math.abs(lcdBpm(deck1) - bpm * 1.1) < 0.1);
            assertEquals(bpm * 1.1, lcdBpm(deck1), 0.1);
            DeckLoadTest.pause(deck1);
            // tempo mode: the pitch goes back to normal, the fader stretches the tempo
            TestSupport.onEdt(() -> mode.invoke(modes, 1));
            assertEquals(1, modes.getMode());
            assertEquals(100, player.getPitch(), 0);
            assertEquals(bpm * 1.1, lcdBpm(deck1), 0.1);
            setFader(fader, -4.5);
            assertEquals(bpm * 0.955, lcdBpm(deck1), 0.1);
            setFader(fader, 0);
            // key mode: the fader shifts the key only, the tempo stays
            TestSupport.onEdt(() -> mode.invoke(modes, 2));
            setFader(fader, 6);
            assertEquals(bpm, lcdBpm(deck1), 0.1);
            setFader(fader, 0);
            TestSupport.onEdt(() -> mode.invoke(modes, 0));
            assertEquals(0, modes.getMode());
            assertEquals(bpm, lcdBpm(deck1), 0.1);

            // BPM sync: deck 1's sync button sets its pitch so that it plays at deck 2's BPM
            double target = deck2.getPlayer().getBpm();
            assertTrue(target > bpm + 2 && target < bpm + 10);
            click((ActionButton) field(deck1, "extraPanel"));
            assertEquals((target / bpm - 1) * 100, fader.getValueDouble(), 0.01);
            assertEquals(target, lcdBpm(deck1), 0.1);

            // right click with ctrl on the fader: the deck goes on from where it played, the cue point stays
            click(deck1.getPlayToggle());
            assertTrue(waitFor(3000, () -> player.getCurrentPosition() >= 1000));
            long cuePoint = player.getPosition();
            long from = player.getCurrentPosition();
            long t0 = System.currentTimeMillis();
            int ctrlRight = InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK;
            mouse(fader, MouseEvent.MOUSE_PRESSED, ctrlRight);
            Thread.sleep(1000);
            long held = System.currentTimeMillis() - t0;
            mouse(fader, MouseEvent.MOUSE_RELEASED, ctrlRight);
            assertEquals(cuePoint, player.getPosition());
            assertEquals(from + held * 100 / (long) player.getPitch(), player.getCurrentPosition(), 60);
        } finally {
            DeckLoadTest.pause(deck1);
            TestSupport.onEdt(() -> mode.invoke(modes, 0));
            setFader(fader, 0);
        }
    }

    private static void setFader(Knob fader, double value) throws Exception {
        TestSupport.onEdt(() -> {
            fader.setValue(value);
            return null;
        });
    }
}
