package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainWindow2;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.FileArchivePanel;

/** The keyboard shortcuts of the main window (ActionRegistry on MainPanel, the keys of default.ukm). */
public class MidiShortcutTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Deck 1 with a track on it. */
    private SoundPlayerPanel deckOne() throws Exception {
        SoundPlayerPanel deck = TestSupport.window().getSkinnedArea().getPlayer1();
        if (deck.getCurrentTrack() == null || deck.getPlayer().getLength() == 0) { // another test's track may be gone
            deck.startLoadWorker(new TrackEntry(TestSupport.wav(tmp.newFile("a.wav"), 5, 500))).get();
        }
        return deck;
    }

    /** Presses and releases A where the keyboard focus is in the main window (its content panel if nowhere). */
    private static void typeA() throws Exception {
        type(KeyEvent.VK_A, 'a');
    }

    /** Presses and releases the key where the keyboard focus is in the main window; a character key types it too. */
    private static void type(int code, char c) throws Exception {
        TestSupport.onEdt(() -> {
            MainWindow2 window = TestSupport.window();
            Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            target = target != null ? target : window.getContentPanel();
            long now = System.currentTimeMillis();
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, now, 0, code, c));
            if (c != KeyEvent.CHAR_UNDEFINED) {
                target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
            }
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, now, 0, code, c));
            return null;
        });
        TestSupport.onEdt(() -> null);
    }

    private static void focus(final JComponent c) throws Exception {
        TestSupport.onEdt(() -> {
            // another test's window may have had the focus last: bring the main window back first
            SwingUtilities.getWindowAncestor(c).toFront();
            c.requestFocus();
            return null;
        });
        long end = System.currentTimeMillis() + 5000;
        while (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != c) {
            assertTrue("focus on " + c.getClass().getSimpleName() + ", focused window " + KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow() + ", active " + KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test(timeout = 120000)
    public void shortcutPlaysDeckOne() throws Exception {
        SoundPlayerPanel deck = deckOne();
        focus(deck.getPlaylistPanel().getPlaylistController());
        if (deck.isPlaying()) {
            typeA();
        }
        assertTrue(!deck.isPlaying());
        typeA();
        assertTrue("A plays deck 1", deck.isPlaying());
        typeA();
        assertTrue("A again pauses it", !deck.isPlaying());
    }

    @Test(timeout = 120000)
    public void crossfaderKeysMoveItWhileTheDeckPlaylistHasTheFocus() throws Exception {
        SoundPlayerPanel deck = deckOne();
        CrossfaderSlider fader = MixerPanel.getInstance().getMidPanel().getCrossfader();
        focus(deck.getPlaylistPanel().getPlaylistController());
        TestSupport.onEdt(() -> {
            fader.setValueCenter();
            return null;
        });
        int centre = fader.getValue();
        // the table's own LEFT and RIGHT (column selection) come after the window's shortcuts
        type(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        assertTrue("RIGHT moves the crossfader right", fader.getValue() > centre);
        type(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        type(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        assertTrue("LEFT moves it left", fader.getValue() < centre);
        TestSupport.onEdt(() -> {
            fader.setValueCenter();
            return null;
        });
    }

    @Test(timeout = 120000)
    public void shortcutsRestWhileTheQuickSearchHasTheFocus() throws Exception {
        SoundPlayerPanel deck = deckOne();
        boolean playing = deck.isPlaying();
        // the file archive shown (it takes the focus), then a click into its quick search
        TestSupport.onEdt(() -> {
            ActionRegistry.getInstance().getActionMap().get("gui.show_filearchive").actionPerformed(null);
            return null;
        });
        focus(FileArchivePanel.getInstance().getFileTable());
        TestSupport.onEdt(() -> {
            FileArchivePanel.getInstance().getToolbar().focusSearch();
            return null;
        });
        long end = System.currentTimeMillis() + 5000;
        while (!(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof JTextField)) {
            assertTrue("the quick search has the focus", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        JTextField search = (JTextField) KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        typeA();
        assertEquals("typed into the search field", "a", search.getText());
        assertEquals("the deck did not change", playing, deck.isPlaying());
        TestSupport.onEdt(() -> {
            search.setText(""); // the search cleared again for the other tests
            search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_BACK_SPACE, '\b'));
            return null;
        });

        focus(deck.getPlaylistPanel().getPlaylistController());
        typeA();
        assertNotEquals("A works again", playing, deck.isPlaying());
        TestSupport.onEdt(() -> {
            ActionRegistry.getInstance().getActionMap().get("gui.show_mixer").actionPerformed(null);
            return null;
        });
    }
}
