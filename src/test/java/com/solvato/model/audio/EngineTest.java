package com.solvato.model.audio;

import static com.solvato.test.TestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.test.TestSupport;
import com.solvato.util.BufferUtils;

import solvato.DeviceEntry;
import solvato.ModelManager;
import solvato.OpenCdDialog;

/**
 * The engine stand-in as the program drives it through NativePlayer: a deck as TestWaveform and
 * ModelManager.createPlayer make it (its own id, so the window's decks 1 and 2 stay untouched),
 * the waveform and analysis calls of WaveformPanel and the workers, the mix recording, the licence.
 */
public class EngineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void engine() {
        assertEquals(1, NativePlayer.initAudioEngine());
    }

    private static NativePlayer deck(int id) {
        NativePlayer player = new NativePlayer(id);
        player.init();
        return player;
    }

    /** The sample TestSupport.wav writes at a frame outside the clicks. */
    private static short tone(int frame) {
        return (short) (0.3 * Math.sin(2 * Math.PI * 440 * frame / 44100) * Short.MAX_VALUE);
    }

    @Test(timeout = 30000)
    public void deckLoadsPlaysPausesSeeksAndShowsTheWaveform() throws Exception {
        File wav = TestSupport.wav(tmp.newFile("track.wav"), 3, 500);
        NativePlayer player = deck(7);
        assertEquals(1, player.load(wav.getAbsolutePath()));
        assertEquals(3000, player.getLength());
        assertEquals(wav, player.getFile());
        assertEquals(120, player.getBpm(), 1.5);

        long started = System.currentTimeMillis();
        assertEquals(1, player.play());
        assertTrue(player.isPlaying());
        Thread.sleep(400);
        long running = player.getCurrentPosition();
        assertTrue("position " + running, running >= 390 && running <= System.currentTimeMillis() - started + 10);
        IntBuffer levels = player.getLevels();
        assertTrue(levels.get(0) > 0 && levels.get(1) > 0);

        player.setPaused(true);
        assertTrue(player.isPaused());
        assertFalse(player.isPlaying());
        long paused = player.getCurrentPosition();
        Thread.sleep(200);
        assertEquals(paused, player.getCurrentPosition());
        assertEquals(0, player.getLevels().get(0));

        player.seekByPercent(50f);
        assertEquals(1500, player.getCurrentPosition());
        assertEquals(50f, player.getProgressPercent(), 0.1f);
        player.togglePause();
        assertTrue(player.isPlaying());
        Thread.sleep(150);
        assertTrue(player.getCurrentPosition() > 1500);

        // the waveform as WaveformPanel.renderWaveform reads it: 4 bytes a frame, samples from the file, the
        // answer for a start from frame 2 * start (its chunks start 0.5 s apart and each draws a second)
        assertEquals(3 * 44100 * 4, player.getSongLengthRaw());
        ByteBuffer bytes = BufferUtils.createByteBuffer(200 * 2);
        ShortBuffer samples = bytes.asShortBuffer();
        long handle = NativePlayer.openFile(player.getFileName());
        assertTrue(handle > 0);
        NativePlayer.calcWaveForm(handle, samples, 4410, 200);
        for (int i = 0; i < 100; i++) {
            assertEquals(tone(8820 + i), samples.get(2 * i));
            assertEquals(tone(8820 + i), samples.get(2 * i + 1));
        }
        assertEquals(1, NativePlayer.closeFile(handle));

        player.stop();
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
        assertEquals(1, player.unload());
        assertNull(player.getFile());
        assertEquals(0, player.getLength());
    }

    @Test(timeout = 30000)
    public void deckRefusesWhatItCannotPlayAndKeepsLoopsAndTempo() throws Exception {
        NativePlayer player = deck(8);
        File text = tmp.newFile("not-audio.mp3");
        Files.write(text.toPath(), "ID3 but not audio".getBytes());
        assertEquals(-2, player.load(text.getAbsolutePath()));
        assertEquals(0, player.getLength());
        assertNotEquals(1, player.play());
        assertFalse(player.isPlaying());
        assertEquals(-3, player.load(new File(tmp.getRoot(), "gone.wav").getAbsolutePath()));
        assertEquals(0, player.getLength());
        assertTrue(NativePlayer.openFile(text.getAbsolutePath()) < 0);
        assertEquals(Arrays.asList("wav", "lnk", "m3u"), Arrays.asList(NativePlayer.getSupportedFiles()));

        // loop: the position wraps at the loop end while playing
        File wav = TestSupport.wav(tmp.newFile("loop.wav"), 2, 0);
        assertEquals(1, player.load(wav.getAbsolutePath()));
        player.setStart(500);
        player.setEnd(700);
        player.enableLoop(true, false);
        player.setTime(600);
        player.play();
        Thread.sleep(500);
        long pos = player.getCurrentPosition();
        assertTrue("looped position " + pos, pos >= 500 && pos <= 700);
        player.enableLoop(false, false);

        // pitch: 200 % runs twice as fast; time stretch as the tempo fader sends it
        player.setPaused(true);
        player.setTime(0);
        player.setPitch(200);
        assertEquals(200, player.getPitch(), 0);
        long started = System.currentTimeMillis();
        player.play();
        Thread.sleep(300);
        pos = player.getCurrentPosition();
        assertTrue("pitched position " + pos, pos >= 590 && pos <= 2 * (System.currentTimeMillis() - started) + 20);
        player.setPaused(true);
        player.setPitch(100);
        player.setTimeStretch(200);
        player.setTime(0);
        started = System.currentTimeMillis();
        player.play();
        Thread.sleep(300);
        pos = player.getCurrentPosition();
        assertTrue("stretched position " + pos, pos >= 590 && pos <= 2 * (System.currentTimeMillis() - started) + 20);
        player.stop();
        player.unload();
    }

    @Test(timeout = 30000)
    public void beatButtonsHearTheBeatsOfThePlayingDeck() throws Exception {
        // with -Dsolvato.beatbuttons=true MiddleConsolePanel2 observes the decks and the engine calls back on each beat
        File wav = TestSupport.wav(tmp.newFile("beats.wav"), 4, 250);
        NativePlayer player = deck(10);
        AtomicInteger beats = new AtomicInteger();
        player.setBeatObserver((source, id) -> {
            if (source == player && Integer.valueOf(10).equals(id)) {
                beats.incrementAndGet();
            }
        });
        System.setProperty("solvato.beatbuttons", "true");
        try {
            assertEquals(1, player.load(wav.getAbsolutePath()));
        } finally {
            System.clearProperty("solvato.beatbuttons");
        }
        long started = System.currentTimeMillis();
        player.play();
        Thread.sleep(1100);
        player.setPaused(true);
        long played = System.currentTimeMillis() - started;
        int heard = beats.get();
        assertTrue("beats " + heard + " in " + played + " ms", heard >= 3 && heard <= played / 250 + 1);
        Thread.sleep(300);
        assertEquals(heard, beats.get());
        player.stop();
        player.unload();
    }

    @Test(timeout = 30000)
    public void analysisFindsSilenceReplayGainAndBeats() throws Exception {
        File clicks = TestSupport.wav(tmp.newFile("clicks.wav"), 6, 500);
        // silence before and after the tone: 0.5 s, 1 s of tone, 0.5 s
        File quiet = tmp.newFile("quiet.wav");
        byte[] tone = Files.readAllBytes(TestSupport.wav(tmp.newFile("tone.wav"), 1, 0).toPath());
        byte[] body = new byte[44 + 4 * 44100 * 2];
        System.arraycopy(tone, 0, body, 0, 44);
        System.arraycopy(tone, 44, body, 44 + 4 * 22050, 4 * 44100);
        ByteBuffer.wrap(body).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, body.length - 8).putInt(40, body.length - 44);
        Files.write(quiet.toPath(), body);

        // SilenceDetectionTask: the end of the sound marks where the track is over
        IntBuffer silence = NativePlayer.calcSilence(quiet.getAbsolutePath(), -80);
        assertEquals(500, silence.get(0), 2);
        assertEquals(1500, silence.get(1), 2);
        assertEquals(2000, ModelManager.getFileDuration(quiet.getAbsolutePath()));

        // ReplayGainWorker: a sine of amplitude 0.3 has an RMS of -13.5 dBFS, so 6.5 dB below the -20 dB reference
        IntBuffer running = BufferUtils.createIntBuffer(1);
        assertEquals(-6.5, ModelManager.getPeakLevel(sine(tmp), null, running), 0.2);

        // BpmCalculatorWorker and the waveform's beat marks
        assertEquals(120, NativePlayer.calcBpm(clicks.getAbsolutePath(), null, running), 1.5);
        ArrayList beats = new ArrayList();
        assertEquals(120, NativePlayer.calcBpmWithList(clicks.getAbsolutePath(), null, running, beats), 1.5);
        assertTrue(beats.size() >= 10);
        assertEquals(0.5, ((BeatEvent) beats.get(2)).keyDown - ((BeatEvent) beats.get(1)).keyDown, 0.02);

        // the cancel flag and files the engine cannot read
        running.put(0, 1);
        assertEquals(0, ModelManager.getPeakLevel(clicks.getAbsolutePath(), null, running), 0);
        assertEquals(-1, NativePlayer.calcBpm(clicks.getAbsolutePath(), null, running), 0);
        running.put(0, 0);
        String missing = new File(tmp.getRoot(), "missing.wav").getAbsolutePath();
        silence = NativePlayer.calcSilence(missing, -80);
        assertEquals(-1, silence.get(0));
        assertEquals(-1, silence.get(1));
        assertEquals(0, ModelManager.getFileDuration(missing));
        assertEquals(-1, NativePlayer.calcBpm(missing, null, running), 0);
    }

    private static String sine(TemporaryFolder tmp) throws Exception {
        return TestSupport.wav(tmp.newFile("sine.wav"), 2, 0).getAbsolutePath();
    }

    @Test(timeout = 30000)
    public void mixRecordingLeavesAFileOfTheRecordedLength() throws Exception {
        // the format list of the recording preferences
        MixdownFormats formats = NativePlayer.getMixdownFormats();
        assertEquals("wav", formats.getFormats()[0].getName());
        assertEquals("mp3", formats.getFormats()[1].getName());
        assertTrue(Arrays.asList(formats.getFormats()[1].getBitrates()).contains(128));

        // MixRecordingPanel.startRecording / stopRecording, with a deck playing
        NativePlayer player = deck(9);
        player.load(TestSupport.wav(tmp.newFile("play.wav"), 3, 0).getAbsolutePath());
        player.setVolume(10000);
        player.play();
        File out = new File(tmp.getRoot(), "mix_test.wav");
        assertEquals(1, NativePlayer.mixDownSetup(0, 0));
        assertEquals(1, NativePlayer.mixDownOpenFile(out.getAbsolutePath()));
        assertEquals(1, NativePlayer.mixDownSetGain(1f, 1f));
        assertEquals(1, NativePlayer.mixDownStart());
        long start = System.currentTimeMillis();
        Thread.sleep(600);
        assertTrue(NativePlayer.getMixdownLevels().get(0) > 0);
        assertEquals(1, NativePlayer.mixDownClose());
        long took = System.currentTimeMillis() - start;
        player.stop();
        player.unload();

        try (DataInputStream in = new DataInputStream(new FileInputStream(out))) {
            byte[] header = new byte[44];
            in.readFully(header);
            ByteBuffer h = ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            assertArrayEquals("RIFF".getBytes(), Arrays.copyOfRange(header, 0, 4));
            int dataBytes = h.getInt(40);
            assertEquals(out.length() - 44, dataBytes);
            double ms = dataBytes / 4 * 1000.0 / 44100;
            assertTrue("recorded " + ms + " ms in " + took, ms >= 590 && ms <= took + 10);
        }

        // an mp3 name records MPEG frames (about 16 kB a second at 128 kbit/s)
        File mp3 = new File(tmp.getRoot(), "mix_test.mp3");
        assertEquals(1, NativePlayer.mixDownOpenFile(mp3.getAbsolutePath()));
        NativePlayer.mixDownStart();
        start = System.currentTimeMillis();
        Thread.sleep(500);
        NativePlayer.mixDownClose();
        took = System.currentTimeMillis() - start;
        byte[] frames = Files.readAllBytes(mp3.toPath());
        assertEquals((byte) 0xFF, frames[0]);
        assertTrue("mp3 of " + frames.length + " bytes", frames.length >= 7500 && frames.length <= 16 * took + 1000);
        // closing without an open file is refused
        assertNotEquals(1, NativePlayer.mixDownClose());
    }

    @Test(timeout = 60000)
    public void cdDialogListsTheDrivesAndFindsNoDisc() throws Exception {
        TestSupport.window();
        JDialog dialog = TestSupport.onEdt(() -> new OpenCdDialog(null));
        try {
            int rows = TestSupport.onEdt(() -> {
                JComboBox devices = find(dialog.getContentPane(), JComboBox.class);
                assertTrue(devices.getItemCount() > 0);
                // choosing a drive reads its disc through the first deck's player
                devices.setSelectedIndex(0);
                return find(dialog.getContentPane(), JTable.class).getRowCount();
            });
            assertEquals(0, rows);
            Object drive = ModelManager.getDevices().get(0);
            assertTrue(drive instanceof DeviceEntry);
            assertNull(ModelManager.getInstance().getPlayers().get(0).readCdInfo(((DeviceEntry) drive).getName()));
        } finally {
            TestSupport.onEdt(() -> {
                dialog.dispose();
                return null;
            });
        }
    }

    @Test(timeout = 30000)
    public void licenceAndFeatureCallsAreRefused() throws Exception {
        assertNotEquals(1, NativePlayer.getFingerprintDistance("ABCDEF0123456789", "ABCDEF0123456789"));
        assertNotEquals(1, NativePlayer.getFingerprintDistance("", ""));
        assertFalse(NativePlayer.isLicensed());
        assertFalse(NativePlayer.isFree());
        assertFalse(NativePlayer.isBasic());
        assertFalse(NativePlayer.isProfessional());
        assertFalse(NativePlayer.isProfessionalDemo());
        assertFalse(NativePlayer.isHome());
        assertEquals("?", NativePlayer.getProductName());
        for (int feature = 0; feature <= 20; feature++) {
            assertFalse("feature " + feature, NativePlayer.isFeatureAvailable(feature));
        }
        assertTrue(NativePlayer.getPlayerProperties().isEmpty());
        // the engine keeps the callback names but never calls them
        assertEquals(1, NativePlayer.getDfnValue("rgjkh454dsg"));
        assertEquals(1, NativePlayer.getDdnValue("fgj4i94p05"));
    }
}
