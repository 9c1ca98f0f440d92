package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.midi.MidiPreferences;
import com.solvato.test.TestSupport;

/**
 * A MIDI controller as the setup's MIDI page connects it (MidiPreferences, ControllerHost):
 * a console plugged in as a MIDI port of this JVM sends its messages; its LEDs are the port's input.
 */
public class MidiControllerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The console: one MIDI port that sends (its controls) and receives (its LEDs). */
    public static final class Console implements MidiDevice {
        static final Console PORT = new Console();
        final MidiDevice.Info info = new MidiDevice.Info("SolvaTo Test Console", "SolvaTo", "test port", "1") {
        };
        final List<ShortMessage> leds = Collections.synchronizedList(new ArrayList<ShortMessage>());
        volatile boolean open;
        volatile Receiver host;
        final Transmitter controls = new Transmitter() {
            public void setReceiver(Receiver r) {
                host = r;
            }

            public Receiver getReceiver() {
                return host;
            }

            public void close() {
                host = null;
            }
        };
        final Receiver lights = new Receiver() {
            public void send(MidiMessage m, long t) {
                leds.add((ShortMessage) m);
            }

            public void close() {
            }
        };

        public Info getDeviceInfo() {
            return info;
        }

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public long getMicrosecondPosition() {
            return -1;
        }

        public int getMaxReceivers() {
            return -1;
        }

        public int getMaxTransmitters() {
            return -1;
        }

        public Receiver getReceiver() {
            return lights;
        }

        public List<Receiver> getReceivers() {
            return Collections.singletonList(lights);
        }

        public Transmitter getTransmitter() {
            return controls;
        }

        public List<Transmitter> getTransmitters() {
            return Collections.singletonList(controls);
        }
    }

    /** Makes the console a MIDI device of javax.sound.midi (for the calling thread). */
    public static final class Provider extends MidiDeviceProvider {
        public MidiDevice.Info[] getDeviceInfo() {
            return new MidiDevice.Info[] { Console.PORT.info };
        }

        public MidiDevice getDevice(MidiDevice.Info info) {
            if (info != Console.PORT.info) {
                throw new IllegalArgumentException();
            }
            return Console.PORT;
        }
    }

    /** Runs the call with the console plugged in. */
    private <T> T plugged(Callable<T> call) throws Exception {
        File dir = tmp.newFolder();
        File services = new File(dir, "META-INF/services/javax.sound.midi.spi.MidiDeviceProvider");
        services.getParentFile().mkdirs();
        Files.write(services.toPath(), (Provider.class.getName() + "\n").getBytes("UTF-8"));
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, old));
        try {
            return call.call();
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
    }

    /** Chooses the console and the Hercules DJ Console mapping and connects them, as MidiOptionsPanel.applyChanges does. */
    private void connect(final Class<?> receiverClass) throws Exception {
        plugged(() -> {
            MidiPreferences prefs = MidiPreferences.getInstance();
            prefs.setMidiInputDevice(ControllerHost.getDeviceByName("SolvaTo Test Console", false));
            prefs.setMidiController(receiverClass);
            ControllerHost.getInstance().removeControlSurfaces();
            ControllerHost.getInstance().initControlSurfaces();
            return null;
        });
    }

    private static void send(int cc, int value) throws Exception {
        Console.PORT.host.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, cc, value), -1);
        TestSupport.onEdt(() -> null);
        TestSupport.onEdt(() -> null);
    }

    @After
    public void disconnect() throws Exception {
        consoleMode("Player");
        ControllerHost.getInstance().removeControlSurfaces();
        MidiPreferences.getInstance().setMidiInputDevice(null);
        MidiPreferences.getInstance().setMidiController(null);
    }

    /** The last LED message the console got for the code: 127 on, 0 off, -1 none. */
    private static int led(int code) {
        synchronized (Console.PORT.leds) {
            for (int i = Console.PORT.leds.size() - 1; i >= 0; i--) {
                ShortMessage m = Console.PORT.leds.get(i);
                if (m.getCommand() == ShortMessage.NOTE_ON && m.getData1() == code) {
                    return m.getData2();
                }
            }
        }
        return -1;
    }

    /** Clicks a console mode button of the deck's MIDI card. */
    private static void consoleMode(final String label) throws Exception {
        TestSupport.onEdt(() -> {
            TestSupport.button(ControllerHost.getInstance().getConsoleController(), label).doClick();
            return null;
        });
    }

    @Test(timeout = 120000)
    public void controllerPlaysDecksMovesTheCrossfaderAndFollowsTheConsoleMode() throws Exception {
        final DualSoundPlayer decks = TestSupport.window().getSkinnedArea();
        decks.getPlayer1().startLoadWorker(new TrackEntry(TestSupport.wav(tmp.newFile("one.wav"), 5, 500))).get();
        decks.getPlayer2().startLoadWorker(new TrackEntry(TestSupport.wav(tmp.newFile("two.wav"), 5, 500))).get();
        connect(MidiReceiverType.MR_HERCULES_DJ_CONSOLE.getReceiverClass());
        assertTrue("the console's port is open", Console.PORT.isOpen());
        assertNotNull("the host listens to the console", Console.PORT.host);

        // deck 1's play button: pressed (127) and released (0)
        assertFalse(decks.getPlayer1().isPlaying());
        send(11, 127);
        send(11, 0);
        assertTrue("deck 1 plays", decks.getPlayer1().isPlaying());
        assertFalse(decks.getPlayer2().isPlaying());
        send(35, 127);
        send(35, 0);
        assertTrue("deck 2 plays", decks.getPlayer2().isPlaying());

        // the crossfader: hard left, hard right
        CrossfaderSlider crossfader = MixerPanel.getInstance().getMidPanel().getCrossfader();
        send(57, 0);
        assertEquals(0, crossfader.getValue());
        assertEquals(0.0, MixerEngine.getInstance().getCrossfaderLevel(2), 0.001);
        send(57, 127);
        assertEquals(200, crossfader.getValue());
        assertEquals(0.0, MixerEngine.getInstance().getCrossfaderLevel(1), 0.001);

        // in file archive mode deck 1's forward control opens and closes the selected group
        TestSupport.onEdt(() -> {
            com.solvato.widgets.filearchive.FileArchivePanel.getInstance().getGroupTree().setSelectionRow(0);
            return null;
        });
        consoleMode("File archive");
        assertEquals(1, Mixer.consoleMode);
        send(10, 127);
        send(10, 0);
        assertEquals(1, Mixer.archiveMode);
        assertEquals(127, led(Mixer.BUTTON_MODE_OUT));
        send(10, 127);
        assertEquals(0, Mixer.archiveMode);
        assertEquals(0, led(Mixer.BUTTON_MODE_OUT));
        consoleMode("Player");
        assertEquals(0, Mixer.consoleMode);
    }

    @Test(timeout = 120000)
    public void ledsFollowTheConsoleMode() throws Exception {
        TestSupport.window();
        connect(MidiReceiverType.MR_HERCULES_DJ_CONSOLE_MK2.getReceiverClass());
        String[] labels = { "Player", "File archive", "Playlist", "Player" };
        int[] modes = { 0, 1, 2, 0 };
        for (int i = 0; i < labels.length; i++) {
            consoleMode(labels[i]);
            assertEquals(modes[i], Mixer.consoleMode);
            assertEquals(modes[i], com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole.getInstance().getMidiMode());
            assertEquals(labels[i], modes[i] == 0 ? 127 : 0, led(Mixer.MODE_BUTTON));
            assertEquals(labels[i], modes[i] == 1 ? 127 : 0, led(Mixer.MODE_CONTROL));
            assertEquals(labels[i], modes[i] == 2 ? 127 : 0, led(Mixer.modeButtonControl));
        }
    }

    @Test(timeout = 120000)
    public void controllerErrorPaths() throws Exception {
        final SoundPlayerPanel deck = TestSupport.window().getSkinnedArea().getPlayer1();
        // the device named in the settings is not plugged in: nothing connects
        plugged(() -> {
            MidiPreferences.getInstance().setMidiInputDevice(ControllerHost.getDeviceByName("SolvaTo Test Console", false));
            return null;
        });
        assertNull(ControllerHost.getDeviceByName("SolvaTo Test Console", false));
        MidiPreferences.getInstance().setMidiController(MidiReceiverType.MR_HERCULES_DJ_CONSOLE.getReceiverClass());
        ControllerHost.getInstance().initControlSurfaces();
        assertFalse(Console.PORT.isOpen());
        assertNull(Console.PORT.host);

        // a controller type that can't be built: the ports are closed again
        connect(String.class);
        assertFalse(Console.PORT.isOpen());
        assertNull(Console.PORT.host);
        assertNull(ControllerHost.getInstance().getMidiOut());

        // unmapped controls, other commands and system exclusive messages change nothing
        connect(MidiReceiverType.MR_HERCULES_DJ_CONSOLE.getReceiverClass());
        boolean playing = deck.isPlaying();
        send(100, 127);
        Console.PORT.host.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 11, 127), -1);
        Console.PORT.host.send(new SysexMessage(new byte[] { (byte) 0xF0, 0x7E, (byte) 0xF7 }, 3), -1);
        TestSupport.onEdt(() -> null);
        assertEquals(playing, deck.isPlaying());
    }
}
