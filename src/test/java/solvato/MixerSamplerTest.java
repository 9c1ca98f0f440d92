package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvato.MixerChannelTest.edt;

import java.awt.Point;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.model.audio.NativePlayer;
import com.solvato.test.TestSupport;

/**
 * The sample player of the decks' middle console (feature 19, closed: built here as MiddleConsolePanel
 * builds it once open): a slot loaded through its configuration window, played, looped and stopped.
 */
public class MixerSamplerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void slotLoadsPlaysLoopsAndStops() throws Exception {
        TestSupport.window();
        FadeController sampler = edt(() -> new FadeController(DualSoundPlayer.getInstance(), 300));
        File shot = TestSupport.wav(new File(tmp.getRoot(), "Shot.wav"), 0.6, 0);
        SampleSlot slot = (SampleSlot) sampler.getSampleBank().getSamples().get(2);

        SampleSlotPanel config = configure(sampler, 2);
        SwingUtilities.invokeLater(() -> TestSupport.button(config, "Load").doClick());
        choose(shot);
        edt(() -> {
            config.loopBox.setSelected(true);
            TestSupport.button(config, "Ok").doClick();
        });
        assertEquals(shot.getAbsolutePath(), slot.getSampleFile());
        assertEquals(600L, slot.getLength());
        assertEquals("Shot.wav", sampler.getSlotButtons()[2].getText());
        assertFalse(config.isShowing());

        AbstractButton pad = sampler.getSlotButtons()[2];
        edt(() -> pad.setSelected(true));
        Thread.sleep(300);
        float playing = NativePlayer.getSamplePosition(2);
        assertTrue("plays: " + playing, playing > 100 && playing < 600);
        // looped: past its 600 ms it starts over and the pad stays pressed
        Thread.sleep(700);
        float looped = NativePlayer.getSamplePosition(2);
        assertTrue("loops: " + looped, looped < 600);
        assertTrue(pad.isSelected());

        edt(() -> pad.setSelected(false));
        assertEquals(0f, NativePlayer.getSamplePosition(2), 0f);
        Thread.sleep(200);
        assertEquals("stopped", 0f, NativePlayer.getSamplePosition(2), 0f);

        // without the loop it plays once and the pad comes up by itself
        edt(() -> {
            slot.setLoop(false);
            pad.setSelected(true);
        });
        Thread.sleep(1200);
        assertEquals(600f, NativePlayer.getSamplePosition(2), 0f);
        assertFalse(pad.isSelected());
    }

    @Test(timeout = 60000)
    public void aMissingSampleFileEmptiesTheSlot() throws Exception {
        TestSupport.window();
        FadeController sampler = edt(() -> new FadeController(DualSoundPlayer.getInstance(), 300));
        File gone = new File(tmp.getRoot(), "Gone.wav");
        SampleSlot slot = (SampleSlot) sampler.getSampleBank().getSamples().get(4);

        SampleSlotPanel config = configure(sampler, 4);
        edt(() -> {
            // the file went away between choosing it and pressing OK
            config.samplePath = gone.getAbsolutePath();
            TestSupport.button(config, "Ok").doClick();
        });
        assertNull(slot.getSampleFile());
        assertEquals(-1L, slot.getLength());
        assertEquals("5", sampler.getSlotButtons()[4].getText());

        // the pad of an empty slot plays nothing and comes up again
        edt(() -> sampler.getSlotButtons()[4].setSelected(true));
        assertFalse(sampler.getSlotButtons()[4].isSelected());
        assertEquals(-1f, NativePlayer.getSamplePosition(4), 0f);
    }

    @Test(timeout = 60000)
    public void anEmptySlotKeepsNoSampleOfTheSlotShownBefore() throws Exception {
        TestSupport.window();
        FadeController sampler = edt(() -> new FadeController(DualSoundPlayer.getInstance(), 300));
        File shot = TestSupport.wav(new File(tmp.getRoot(), "Before.wav"), 0.6, 0);
        SampleSlotPanel config = configure(sampler, 1);
        edt(() -> {
            config.samplePath = shot.getAbsolutePath();
            TestSupport.button(config, "Ok").doClick();
        });
        assertEquals(shot.getAbsolutePath(), ((SampleSlot) sampler.getSampleBank().getSamples().get(1)).getSampleFile());

        // the same configuration window, shown next for an empty slot, and its OK
        SampleSlotPanel next = configure(sampler, 3);
        edt(() -> TestSupport.button(next, "Ok").doClick());
        assertNull(((SampleSlot) sampler.getSampleBank().getSamples().get(3)).getSampleFile());
        assertEquals("4", sampler.getSlotButtons()[3].getText());
    }

    @Test(timeout = 60000)
    public void playOverLowersTheDecksAndStopFadesOut() throws Exception {
        SoundPlayerPanel deck = TestSupport.playToneOnDeckOne(new File(tmp.getRoot(), "Under - Tone.wav"));
        FadeController sampler = edt(() -> new FadeController(DualSoundPlayer.getInstance(), 300));
        SampleSlot slot = (SampleSlot) sampler.getSampleBank().getSamples().get(6);
        File jingle = TestSupport.wav(new File(tmp.getRoot(), "Jingle.wav"), 5, 0);
        AbstractButton pad = sampler.getSlotButtons()[6];
        edt(() -> {
            // what the slot configuration's OK applies
            slot.setPlayOver(true);
            slot.setFadeOutOnStop(true);
            slot.setSampleFile(jingle.getAbsolutePath());
            sampler.loadSample(slot);
        });
        try {
            edt(() -> pad.setSelected(true));
            // the decks go down to the play-over volume (50 %) while the sample plays over them
            assertEquals(0.5, PlayerLevels.getPlayer1Level(), 1e-9);
            MixerChannelTest.assertMaster(MixerChannelTest.TONE / 2, MixerChannelTest.TONE / 2);
            assertEquals("0/100", MixerChannelTest.value(NativePlayer.command("GetMasterState()"), "sample6"));

            edt(() -> pad.setSelected(false));
            Thread.sleep(200);
            int volume = Integer.parseInt(MixerChannelTest.value(NativePlayer.command("GetMasterState()"), "sample6").substring(2));
            assertTrue("fading: " + volume, volume > 0 && volume < 100);
            assertTrue(NativePlayer.getSamplePosition(6) > 0);
            Thread.sleep(800);
            assertEquals(0f, NativePlayer.getSamplePosition(6), 0f);
            assertEquals("0/100", MixerChannelTest.value(NativePlayer.command("GetMasterState()"), "sample6"));
            assertEquals(1.0, PlayerLevels.getPlayer1Level(), 1e-9);
            MixerChannelTest.assertMaster(MixerChannelTest.TONE, MixerChannelTest.TONE);
        } finally {
            edt(() -> {
                if (deck.isPlaying()) {
                    deck.setPaused(true);
                }
                MixerPanel.getInstance().getMidPanel().getCrossfader().setValueCenter();
            });
        }
    }

    /** Opens the configuration window of a slot as the pad's right-click does. */
    static SampleSlotPanel configure(FadeController sampler, int slotIndex) throws Exception {
        edt(() -> sampler.showMenu(new Point(300, 300), slotIndex));
        return edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JWindow && w.isShowing()
                        && ((JWindow) w).getContentPane().getComponent(0) instanceof SampleSlotPanel) {
                    return (SampleSlotPanel) ((JWindow) w).getContentPane().getComponent(0);
                }
            }
            throw new AssertionError("no slot configuration shown");
        });
    }

    /** Picks the file (or folder) in the file dialog that is opening and approves it. */
    public static void choose(File file) throws Exception {
        JDialog dialog = null;
        JFileChooser chooser = null;
        for (long end = System.currentTimeMillis() + 10000; chooser == null && System.currentTimeMillis() < end;) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    dialog = (JDialog) w;
                    chooser = (JFileChooser) dialog.getContentPane().getComponent(0);
                }
            }
        }
        assertNotNull("no file dialog", dialog);
        JFileChooser found = chooser;
        edt(() -> {
            found.setSelectedFile(file);
            found.approveSelection();
        });
        // the chooser's caller goes on after the dialog has closed
        Thread.sleep(200);
        edt(() -> null);
    }
}
