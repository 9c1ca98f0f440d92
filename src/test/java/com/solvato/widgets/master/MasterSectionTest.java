package com.solvato.widgets.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static solvato.MixerChannelTest.edt;
import static solvato.MixerChannelTest.find;
import static solvato.MixerSamplerTest.choose;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import model.PlayerNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

import solvato.AgcPanel;
import solvato.DualSoundPlayer;
import solvato.EqualizerSlider;
import solvato.LevelMeter;
import solvato.MasterLevelsPanel;
import solvato.MixerPanel;
import solvato.SoundPlayerPanel;
import solvato.VolumeSlider;

/**
 * The master section (feature 9, closed: shown here as MainPanel shows it once open) on deck 1 playing a
 * steady tone: master volume, gain, mute, level meters, master EQ (feature 11) and the AGC with its presets.
 */
public class MasterSectionTest {

    static final int TONE = 9830;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MasterEffectsPanel master;

    @Before
    public void showMasterSectionOverDeckOne() throws Exception {
        TestSupport.playToneOnDeckOne(new File(tmp.getRoot(), "Master - Tone.wav"));
        master = edt(() -> {
            // MainPanel.buildUi adds the master section to the tool cards, showMasterEffects shows it
            MasterEffectsPanel panel = MasterEffectsPanel.getInstance();
            Container cards = MixerPanel.getInstance().getParent();
            if (panel.getParent() != cards) {
                cards.add(panel, "master_effects");
            }
            ((CardLayout) cards.getLayout()).show(cards, "master_effects");
            return panel;
        });
    }

    @After
    public void backToTheMixer() throws Exception {
        edt(() -> {
            master.getVolumePanel().muteButton.setSelected(false);
            master.getVolumePanel().getVolumeKnob().setValueCenter();
            find(master.getVolumePanel(), MasterGainKnob.class).setValueCenter();
            MainWindow2.getInstance().getContentPanel().showMixer();
            SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer1();
            if (deck.isPlaying()) {
                deck.setPaused(true);
            }
            MixerPanel.getInstance().getMidPanel().getCrossfader().setValueCenter();
        });
    }

    @Test(timeout = 60000)
    public void volumeGainMuteAndLevels() throws Exception {
        MasterVolumePanel volume = master.getVolumePanel();
        MasterLevelsPanel meters = (MasterLevelsPanel) field(volume, "levelMeter");
        edt(() -> volume.getVolumeKnob().setValue(100));
        assertEquals("5000", masterState("master_volume"));
        assertLevels(meters, TONE / 2);

        edt(() -> find(volume, MasterGainKnob.class).setValue(200));
        assertEquals("10000", masterState("master_gain"));
        assertLevels(meters, TONE);

        edt(() -> volume.muteButton.setSelected(true));
        assertEquals("0", masterState("master_volume"));
        assertLevels(meters, 0);
        // the knob turned while muted stays silent, unmuting brings its new volume
        edt(() -> volume.getVolumeKnob().setValue(120));
        assertEquals("0", masterState("master_volume"));
        edt(() -> volume.muteButton.setSelected(false));
        assertEquals("6000", masterState("master_volume"));
        edt(() -> volume.getVolumeKnob().setValue(100));

        // stored at quit, restored at the next start (MainWindow.checkActivation)
        edt(() -> {
            master.saveState();
            volume.getVolumeKnob().setValue(10);
            find(volume, MasterGainKnob.class).setValue(10);
            master.restoreState();
        });
        assertEquals(100, volume.getVolumeKnob().getValue());
        assertEquals("10000", masterState("master_gain"));
        assertLevels(meters, TONE);
    }

    @Test(timeout = 60000)
    public void masterEqualizerBands() throws Exception {
        // NativePlayer.initMasterEq adds the 31 bands once feature 11 is open
        if (!NativePlayer.command("GetMasterState()").contains(";eq0=")) {
            for (int frequency : (int[]) field(NativePlayer.class, "EQ_FREQUENCIES")) {
                PlayerNative.AddMasterEq(frequency, 0.15f);
            }
        }
        VolumeSlider equalizer = find(master, VolumeSlider.class);
        EqualizerOnOffButton onOff = find(equalizer, EqualizerOnOffButton.class);
        EqualizerSlider[] bands = edt(() -> {
            EqualizerSlider[] all = new EqualizerSlider[31];
            int n = 0;
            for (Component c : equalizer.getComponents()) {
                if (c instanceof EqualizerSlider) {
                    all[n++] = (EqualizerSlider) c;
                }
            }
            return all;
        });
        try {
            edt(() -> {
                equalizer.resetToCenter();
                onOff.setSelected(true);
            });
            assertEquals("5000/1", masterState("eq30"));
            edt(() -> bands[10].setValue(8000));
            assertEquals("8000/1", masterState("eq10"));
            assertEquals("5000/1", masterState("eq11"));
            // the equalizer's gain raises every band
            edt(() -> find(equalizer, solvato.MasterEqualizerSlider.class).setValue(1000));
            assertEquals("9000/1", masterState("eq10"));
            assertEquals("6000/1", masterState("eq0"));
            edt(() -> onOff.setSelected(false));
            assertEquals("8000/0", masterState("eq10"));
        } finally {
            edt(() -> {
                equalizer.resetToCenter();
                onOff.setSelected(false);
            });
        }
    }

    @Test(timeout = 60000)
    public void agcOnOffAndAPresetSavedAndLoaded() throws Exception {
        // built and laid out as MasterEffectsPanel and the skin do in the edition that has it (isUM25)
        AgcPanel agc = edt(() -> {
            AgcPanel panel = new AgcPanel();
            master.add(panel);
            panel.setBounds(0, 0, 200, 100);
            panel.setVisible(true);
            return panel;
        });
        try {
            edt(() -> agc.getEnableButton().setSelected(true));
            assertEquals("1", masterState("normalizer"));
            assertTrue(SystemPreferences.getInstance().master_isAGCEnabled());
            edt(() -> agc.getEnableButton().setSelected(false));
            assertEquals("0", masterState("normalizer"));
            assertFalse(SystemPreferences.getInstance().master_isAGCEnabled());

            Component[] knobs = agc.getComponents();
            edt(() -> {
                ((solvato.AgcThresholdSlider) knobs[1]).setValue(2500);
                ((solvato.DelaySlider) knobs[2]).setValue(4000);
                ((solvato.MasterGainSlider) knobs[3]).setValue(5000);
            });
            // release time, threshold and maximum gain of the normalizer; the target gain
            assertEquals("4000/0.25/1", masterState("normalizer_settings"));
            assertEquals("0.5", masterState("normalizer_gain"));

            File folder = tmp.newFolder("presets");
            menu(agc, "save");
            choose(new File(folder, "Warm.umAGC"));
            File preset = new File(folder, "Warm.umAGC");
            assertTrue("saved as " + String.join(", ", folder.list()), preset.isFile());
            String xml = new String(Files.readAllBytes(preset.toPath()), "UTF-8");
            assertTrue(xml, xml.contains("<threshold>2500</threshold>"));

            edt(() -> {
                ((solvato.AgcThresholdSlider) knobs[1]).setValue(100);
                ((solvato.DelaySlider) knobs[2]).setValue(8000);
                ((solvato.MasterGainSlider) knobs[3]).setValue(10000);
            });
            menu(agc, "load");
            choose(preset);
            assertEquals("5000;2500;4000", agc.getSettings().serialize());
            assertEquals("4000/0.25/0.5", masterState("normalizer_settings"));

            // a file that holds no AGC settings changes nothing
            File other = new File(folder, "Notes.umAGC");
            try (FileWriter w = new FileWriter(other)) {
                w.write("<playlist/>");
            }
            menu(agc, "load");
            choose(other);
            assertEquals("5000;2500;4000", agc.getSettings().serialize());
        } finally {
            edt(() -> {
                agc.getEnableButton().setSelected(false);
                master.remove(agc);
            });
        }
    }

    /** Right-clicks the panel and picks the item of its popup menu (which may open a modal dialog). */
    static void menu(Component panel, String item) throws Exception {
        JMenuItem found = edt(() -> {
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            JPopupMenu popup = (JPopupMenu) path[0];
            for (Component c : popup.getComponents()) {
                if (c instanceof JMenuItem && item.equals(c.getName())) {
                    return (JMenuItem) c;
                }
            }
            throw new AssertionError("no menu item " + item);
        });
        SwingUtilities.invokeLater(found::doClick);
    }

    static void assertLevels(MasterLevelsPanel meters, int expected) throws Exception {
        IntBuffer levels = NativePlayer.getMasterLevels();
        assertEquals(expected, levels.get(0), 2);
        // the meters follow every 50 ms while the master section is shown
        Thread.sleep(200);
        LevelMeter left = (LevelMeter) field(meters, "leftMeter");
        LevelMeter right = (LevelMeter) field(meters, "rightMeter");
        assertEquals(expected, edt(() -> left.getValue()), 2);
        assertEquals(expected, edt(() -> right.getValue()), 2);
    }

    /** One value of the engine stand-in's master state. */
    static String masterState(String key) {
        return solvato.MixerChannelTest.value(NativePlayer.command("GetMasterState()"), key);
    }

    static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }
}
