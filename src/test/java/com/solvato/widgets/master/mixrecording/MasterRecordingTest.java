package com.solvato.widgets.master.mixrecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvato.MixerChannelTest.edt;
import static solvato.MixerChannelTest.find;
import static solvato.MixerSamplerTest.choose;
import static solvato.MixerCrossfadeTest.waitFor;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.IntBuffer;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.MixdownFormat;
import com.solvato.model.audio.MixdownFormats;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.solvato.util.AgcSettingsStore;
import com.solvato.widgets.master.MasterEffectsPanel;

import solvato.DualSoundPlayer;
import solvato.MixerPanel;
import solvato.SoundPlayerPanel;

/**
 * The mix recording of the master section (feature 9; built as MasterEffectsPanel builds it in the
 * edition that has it) over deck 1 playing a steady tone.
 */
public class MasterRecordingTest {

    static final int TONE = 9830;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final SystemPreferences prefs = SystemPreferences.getInstance();
    private MixRecordingPanel recording;

    @Before
    public void showRecordingOverDeckOne() throws Exception {
        TestSupport.playToneOnDeckOne(new File(tmp.getRoot(), "Record - Tone.wav"));
        recording = edt(() -> {
            MasterEffectsPanel master = MasterEffectsPanel.getInstance();
            Container cards = MixerPanel.getInstance().getParent();
            if (master.getParent() != cards) {
                cards.add(master, "master_effects");
            }
            ((CardLayout) cards.getLayout()).show(cards, "master_effects");
            MixRecordingPanel panel = new MixRecordingPanel();
            master.add(panel);
            panel.setBounds(0, 0, 300, 100);
            panel.setVisible(true);
            panel.recordButton.setBounds(5, 5, 20, 20);
            panel.recordButton.setVisible(true);
            return panel;
        });
    }

    @After
    public void backToTheMixer() throws Exception {
        edt(() -> {
            find(recording, RecordButton.class).setSelected(false);
            MasterEffectsPanel.getInstance().remove(recording);
            MainWindow2.getInstance().getContentPanel().showMixer();
            SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer1();
            if (deck.isPlaying()) {
                deck.setPaused(true);
            }
            MixerPanel.getInstance().getMidPanel().getCrossfader().setValueCenter();
            prefs.master_setMixRecordingOutputFormatIndex(0);
        });
    }

    @Test(timeout = 60000)
    public void recordsTheMixInTheChosenFormatAndFolder() throws Exception {
        File folder = tmp.newFolder("mixes");
        PreferencesDialog dialog = PreferencesDialog.getInstance();
        // the settings button opens the recording preferences
        edt(() -> recording.recordButton.setSelected(true));
        waitFor(() -> dialog.frame.isShowing(), 5000);
        SwingUtilities.invokeLater(() -> TestSupport.button(dialog, "...").doClick());
        choose(folder);
        edt(() -> {
            dialog.formatCombo.setSelectedIndex(1);
            TestSupport.button(dialog, "Apply").doClick();
        });
        // closed, the settings button comes up again
        waitFor(() -> !dialog.frame.isShowing() && !recording.recordButton.isSelected(), 5000);
        assertEquals(folder.getAbsolutePath(), prefs.master_getMixRecordingOutputDirectory());
        assertEquals("mp3", prefs.master_getMixRecordingOutputFormatAsString());

        RecordButton record = find(recording, RecordButton.class);
        GainKnob gain = find(recording, GainKnob.class);
        long start = System.currentTimeMillis();
        edt(() -> record.setSelected(true));
        assertTrue(recording.isRecording());
        // the recording's gain knob: full turn takes the master as it is, the centre half of it
        edt(() -> gain.setValue(200));
        assertEquals(TONE, NativePlayer.getMixdownLevels().get(0), 2);
        edt(() -> gain.setValue(100));
        IntBuffer levels = NativePlayer.getMixdownLevels();
        assertEquals(TONE / 2, levels.get(0), 2);
        assertEquals(TONE / 2, levels.get(1), 2);
        Thread.sleep(1500);
        assertEquals(" 00:00:01", edt(() -> recording.timeLabel.getText()));
        edt(() -> record.setSelected(false));
        long recorded = System.currentTimeMillis() - start;
        assertFalse(recording.isRecording());

        String[] files = folder.list();
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].matches("mix_\\d{8}_\\d{4}\\.mp3"));
        byte[] mp3 = Files.readAllBytes(new File(folder, files[0]).toPath());
        int frames = 0;
        for (int pos = 0; pos + 4 <= mp3.length; frames++) {
            assertEquals(0xFF, mp3[pos] & 0xFF);
            assertEquals("128 kbit/s", 9, (mp3[pos + 2] >> 4) & 15);
            pos += 144000 * 128 / 44100 + ((mp3[pos + 2] >> 1) & 1);
        }
        assertEquals(recorded, frames * 1152 * 1000L / 44100, 300);
    }

    @Test(timeout = 60000)
    public void preferencesDialogMainRuns() throws Exception {
        PreferencesDialog.main(new String[0]);
        PreferencesDialog dialog = PreferencesDialog.getInstance();
        waitFor(() -> dialog.frame.isShowing(), 5000);
        assertEquals("Mix Recording", dialog.frame.getTitle());
        assertEquals(300, dialog.frame.getX());
        edt(() -> {
            assertEquals(2, dialog.formatCombo.getItemCount());
            assertEquals("wav", dialog.formatCombo.getItemAt(0).toString());
            assertEquals(1, shownCombos(dialog));
            // mp3 has bitrates: their choice shows too
            dialog.formatCombo.setSelectedIndex(1);
            assertEquals(2, shownCombos(dialog));
            TestSupport.button(dialog, "Cancel").doClick();
        });
        waitFor(() -> !dialog.frame.isShowing(), 5000);
        // Cancel keeps the stored format
        assertEquals("wav", prefs.master_getMixRecordingOutputFormatAsString());
    }

    @Test(timeout = 60000)
    public void formatDescriptionAndItsFallbacks() throws Exception {
        // the engine's description as the program reads it
        MixdownFormats formats = NativePlayer.getMixdownFormats();
        MixdownFormat mp3 = formats.getFormats()[1];
        assertEquals("mp3", mp3.getName());
        assertEquals(128, mp3.getDefaultBitrate());
        assertEquals(7, mp3.getBitrates().length);
        assertEquals(0, formats.getFormats()[0].getBitrates().length);
        // no description or a broken one gives no formats, not an exception
        assertNull(AgcSettingsStore.fromXml(null));
        assertNull(AgcSettingsStore.fromXml("<MixdownFormats><formats>"));

        // a stored format index below the first falls back to the first format: a WAV
        File folder = tmp.newFolder("fallback");
        edt(() -> {
            prefs.master_setMixRecordingOutputDirectory(folder);
            prefs.master_setMixRecordingOutputFormatIndex(-1);
        });
        assertEquals("wav", prefs.master_getMixRecordingOutputFormatAsString());
        RecordButton record = find(recording, RecordButton.class);
        edt(() -> record.setSelected(true));
        Thread.sleep(1000);
        edt(() -> record.setSelected(false));
        String[] files = folder.list();
        assertEquals(1, files.length);
        assertTrue(files[0], files[0].endsWith(".wav"));
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(folder, files[0])))) {
            byte[] header = new byte[44];
            in.readFully(header);
            assertEquals("RIFF", new String(header, 0, 4, "US-ASCII"));
            int data = (header[40] & 0xFF) | (header[41] & 0xFF) << 8 | (header[42] & 0xFF) << 16 | (header[43] & 0xFF) << 24;
            assertEquals(1000.0, data / 4 * 1000.0 / 44100, 300);
        }
    }

    static int shownCombos(Container root) {
        int n = 0;
        for (Component c : root.getComponents()) {
            if (c instanceof javax.swing.JComboBox && c.isVisible()) {
                n++;
            } else if (c instanceof Container) {
                n += shownCombos((Container) c);
            }
        }
        return n;
    }
}
