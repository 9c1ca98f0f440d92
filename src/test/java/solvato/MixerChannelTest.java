package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;
import com.solvato.test.TestSupport;

/** The left channel strip of the mixer as the main window builds it, on deck 1 playing a steady tone. */
public class MixerChannelTest {

    /** The peak of TestSupport.wav's tone (0.3 of full scale) as the engine reports it. */
    public static final int TONE = 9830;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ChannelStrip strip;
    private SoundPlayerPanel deck;

    @Before
    public void playDeckOneAlone() throws Exception {
        deck = TestSupport.playToneOnDeckOne(new File(tmp.getRoot(), "Tone - Steady.wav"));
        strip = MixerPanel.getInstance().getLeftPanel();
        edt(() -> MainWindow2.getInstance().getContentPanel().showMixer());
        assertTrue(deck.isPlaying());
    }

    @After
    public void neutral() throws Exception {
        edt(() -> {
            strip.resetEqualizer();
            find(strip, GainSlider.class).setValueCenter();
            find(strip, PanSlider.class).setValueCenter();
            find(strip, MixerMonitorKnob.class).setValueCenter();
            strip.getVolumeSlider().setValueCenter();
            strip.getMuteButton().setSelected(false);
            strip.getMonitorButton().setSelected(true);
            strip.getCutoffButton().reset();
            strip.getFlangerButton().resetFlanger();
            strip.getResonanceButton().reset();
            strip.getPitchSlider().setValueCenter();
            MixerPanel.getInstance().getMidPanel().getCrossfader().setValueCenter();
            if (deck.isPlaying()) {
                deck.setPaused(true);
            }
        });
    }

    @Test(timeout = 60000)
    public void gainFaderPanAndMuteReachTheEngine() throws Exception {
        int[] channel = edt(() -> {
            find(strip, GainSlider.class).setValue(200);
            deck.updatePlayback(false);
            LevelMeterPanel meter = strip.getMeter();
            return new int[] {((LevelMeter) meter.getComponent(0)).getValue(), ((LevelMeter) meter.getComponent(1)).getValue()};
        });
        // the channel meter shows the engine's level after the gain (+6 dB: twice the tone), less 1000
        assertEquals(2 * TONE - 1000, channel[0]);
        assertEquals(2 * TONE - 1000, channel[1]);

        edt(() -> {
            find(strip, GainSlider.class).setValue(100);
            strip.getVolumeSlider().setValue(50);
        });
        assertEquals(0.5, PlayerLevels.getPlayer1Level(), 1e-9);
        assertMaster(TONE / 2, TONE / 2);

        edt(() -> {
            strip.getVolumeSlider().setValue(100);
            find(strip, PanSlider.class).setValue(0);
        });
        assertMaster(TONE, 0);
        edt(() -> find(strip, PanSlider.class).setValue(200));
        assertMaster(0, TONE);

        edt(() -> {
            find(strip, PanSlider.class).setValue(100);
            strip.getMuteButton().setSelected(true);
        });
        assertMaster(0, 0);
        edt(() -> strip.getMuteButton().setSelected(false));
        assertMaster(TONE, TONE);
    }

    @Test(timeout = 60000)
    public void settingsStoredAtShutdownComeBackAtStart() throws Exception {
        edt(() -> {
            find(strip, GainSlider.class).setValue(150);
            find(strip, PanSlider.class).setValue(60);
            strip.getVolumeSlider().setValue(80);
            strip.getLowSlider().setValue(30);
            strip.getMuteButton().setSelected(true);
            // what the shutdown stores (ShutdownWorker, MainPanel.shutdown)
            MixerPanel.getInstance().resetPanels();
            strip.resetEqualizer();
            find(strip, GainSlider.class).setValueCenter();
            find(strip, PanSlider.class).setValueCenter();
            strip.getVolumeSlider().setValueCenter();
            strip.getMuteButton().setSelected(false);
            // what the next start loads (MixerPanel.getInstance)
            strip.initialize();
        });
        assertEquals(150, find(strip, GainSlider.class).getValue());
        assertEquals(60, find(strip, PanSlider.class).getValue());
        assertEquals(80, strip.getVolumeSlider().getValue());
        assertEquals(30, strip.getLowSlider().getValue());
        assertTrue(strip.getMuteButton().isSelected());
        // the quit also centres the crossfader (reset crossfader on quit): half of the fader's 80 %
        assertEquals(100, MixerPanel.getInstance().getMidPanel().getCrossfader().getValue());
        assertEquals(0.4, PlayerLevels.getPlayer1Level(), 1e-9);
        IntBuffer levels = deck.getPlayer().getLevels();
        assertEquals(TONE * 3 / 2, levels.get(0));
        assertMaster(0, 0);
    }

    @Test(timeout = 60000)
    public void eqAndKillReachTheEngine() throws Exception {
        edt(() -> strip.getLowSlider().setValue(40));
        assertEquals("2000", state(1, "eq_low"));
        edt(() -> strip.getLowKillButton().setSelected(true));
        assertEquals("0", state(1, "eq_low"));
        // turned while killed: the band stays off and takes the new value when the kill is released
        edt(() -> strip.getLowSlider().setValue(160));
        assertEquals("0", state(1, "eq_low"));
        edt(() -> strip.getLowKillButton().setSelected(false));
        assertEquals("8000", state(1, "eq_low"));

        edt(() -> {
            strip.getMidSlider().setValue(120);
            strip.getHighKillButton().setSelected(true);
            MixerPanel.getInstance().getRightPanel().getMidKillButton().setSelected(true);
        });
        assertEquals("6000", state(1, "eq_mid"));
        assertEquals("0", state(1, "eq_high"));
        assertEquals("0", state(2, "eq_mid"));
        edt(() -> MixerPanel.getInstance().getRightPanel().resetEqualizer());
        assertEquals("5000", state(2, "eq_mid"));
    }

    @Test(timeout = 60000)
    public void monitorKnobAndSwitchReachTheEngine() throws Exception {
        edt(() -> find(strip, MixerMonitorKnob.class).setValue(70));
        assertEquals("7000", state(1, "volume_monitor"));
        edt(() -> strip.getMonitorButton().setSelected(false));
        assertEquals("1", state(1, "mute_monitor"));
        edt(() -> strip.getMonitorButton().setSelected(true));
        assertEquals("0", state(1, "mute_monitor"));
    }

    /** The channel effects (feature 1, closed: the strip builds them always and shows them once open). */
    @Test(timeout = 60000)
    public void filterResonanceAndFlangerReachTheEngine() throws Exception {
        // the filter knob left of its centre is a low-pass, right of it a high-pass; the centre lets all through
        edt(() -> {
            strip.getPitchSlider().setValue(40);
            strip.getCutoffButton().setSelected(true);
        });
        assertEquals("1", state(1, "lowpass"));
        assertEquals("1", state(1, "highpass"));
        assertEquals("1600", state(1, "cutoff"));
        edt(() -> strip.getPitchSlider().setValue(160));
        assertEquals("1800", state(1, "hp_cutoff"));
        edt(() -> strip.getPitchSlider().setValue(100));
        assertEquals("0", state(1, "lowpass"));
        assertEquals("0", state(1, "highpass"));

        edt(() -> {
            strip.getResonanceSlider().setValue(100);
            strip.getResonanceButton().setSelected(true);
        });
        assertEquals("2500", state(1, "resonance"));
        assertEquals("2500", state(1, "hp_resonance"));
        edt(() -> strip.getResonanceButton().setSelected(false));
        assertEquals("0", state(1, "resonance"));

        edt(() -> strip.getCutoffButton().setSelected(false));
        assertEquals("0", state(1, "lowpass"));

        edt(() -> {
            strip.getFlangerSlider().setValue(100);
            strip.getFlangerButton().setSelected(true);
        });
        assertEquals("1", state(1, "flanger"));
        assertEquals("0.5", state(1, "flanger_depth"));
        // the knob's curve: full turn 100 %, half a turn 75 %
        edt(() -> strip.getFlangerSlider().setValue(200));
        assertEquals("1", state(1, "flanger_depth"));
        edt(() -> strip.getFlangerSlider().setValue(100));
        assertEquals("0.75", state(1, "flanger_depth"));
        edt(() -> strip.getFlangerButton().setSelected(false));
        assertEquals("0", state(1, "flanger"));
    }

    /** The echo panel (no entry point in the program: built alone) sends its settings to the chosen deck. */
    @Test(timeout = 60000)
    public void echoReachesTheChosenDeck() throws Exception {
        EchoEffectPanel echo = edt(() -> new EchoEffectPanel());
        edt(() -> {
            ((IndexedSlider) echo.getComponent(1)).setValue(120);
            ((IndexedSlider) echo.getComponent(2)).setValue(40);
            ((IndexedSlider) echo.getComponent(3)).setValue(30);
            ((IndexedSlider) echo.getComponent(4)).setValue(80);
            echo.enableButton.doClick();
        });
        // enabled, dry, wet, delay, feedback, invert
        assertEquals("1,true,80.0,30.0,120.0,40.0,false", state(1, "echo"));
        edt(() -> {
            javax.swing.JComboBox channels = (javax.swing.JComboBox) echo.getComponent(0);
            channels.setSelectedItem(DualSoundPlayer.getInstance().getPlayer2().getPlayer());
            echo.enableButton.doClick();
        });
        assertEquals("2,false,80.0,30.0,120.0,40.0,false", state(2, "echo"));
    }

    /** One value of the engine stand-in's state of a deck. */
    public static String state(int deck, String key) {
        return value(NativePlayer.command("GetState(" + deck + ")"), key);
    }

    public static String value(String state, String key) {
        for (String pair : String.valueOf(state).split(";")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        throw new AssertionError("no " + key + " in " + state);
    }

    public static void assertMaster(int left, int right) {
        IntBuffer master = NativePlayer.getMasterLevels();
        assertEquals("master left", left, master.get(0), 2);
        assertEquals("master right", right, master.get(1), 2);
    }

    public static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + root.getClass().getSimpleName());
    }

    public interface EdtRun {
        void run() throws Exception;
    }

    public static void edt(EdtRun run) throws Exception {
        TestSupport.onEdt(() -> {
            run.run();
            return null;
        });
    }

    public static <T> T edt(Callable<T> call) throws Exception {
        return TestSupport.onEdt(call);
    }
}
