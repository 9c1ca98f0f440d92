package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solvato.DeckLoadTest.deck;
import static solvato.DeckLoadTest.field;
import static solvato.DeckLoadTest.load;
import static solvato.DeckLoadTest.track;

import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.FileArchive;

/** BPM, replay gain and silence analysis of a file, as the deck playlist's menu and the load start them. */
public class DeckAnalysisTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 6 s track at 120 BPM whose last 2 s are silent. */
    private File silentTail(String name) throws Exception {
        File file = TestSupport.wav(tmp.newFile(name), 6, 500);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(raf.length() - 2 * 44100 * 4);
            raf.write(new byte[2 * 44100 * 4]);
        }
        return file;
    }

    private static Track stored(File file) {
        for (Object o : FileArchive.getInstance().getAllTracks()) {
            if (file.getAbsolutePath().equals(((Track) o).getPath())) {
                return (Track) o;
            }
        }
        return null;
    }

    private static void closeWindows(Class<?> type) throws Exception {
        TestSupport.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w)) {
                    w.dispose();
                }
            }
            return null;
        });
    }

    /** Whether no Progress window shows (the BPM worker's window closes when the worker is done). */
    private static boolean progressClosed() {
        return Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof ProgressDialog && w.isShowing());
    }

    @Test(timeout = 60000)
    public void bpmReplayGainAndSilenceOfAFile() throws Exception {
        SoundPlayerPanel deck = deck(1);
        File file = silentTail("Analysis - Track.wav");
        TrackEntry track = track(file);
        assertTrue(FileArchive.getInstance().addTrack(track));
        ArrayList tracks = new ArrayList(Arrays.asList(track));

        // BPM (the deck playlist's "calculate BPM"): the track and the archive get it, and its Progress window closes by itself
        List<String> offEdt = TestSupport.offEdtRepaints(ProgressDialog.class);
        TestSupport.onEdt(() -> new BpmCalculatorWorker(tracks)).execute();
        assertTrue(TestSupport.waitFor(20000, () -> track.getBpm() != 0));
        assertTrue("the Progress window closed", TestSupport.waitFor(10000, DeckAnalysisTest::progressClosed));
        assertEquals("the Progress window is changed on the event thread only", "[]", offEdt.toString());
        assertEquals(120, track.getBpm(), 0.5);
        assertEquals(track.getBpm(), stored(file).getBpm(), 0.01);

        // replay gain (the deck playlist's "analyse"): the gain against the reference volume
        SystemPreferences prefs = SystemPreferences.getInstance();
        double expected = ModelManager.getPeakLevel(file.getPath(), null, null) + prefs.getRGReferenceVolume() - 89.0;
        try {
            new ReplayGainWorker(tracks).execute();
            assertTrue(TestSupport.waitFor(20000, () -> track.getReplayGain() != 999));
        } finally {
            closeWindows(AnalyzingFilesDialog.class);
        }
        assertEquals(expected, track.getReplayGain(), 0.01);
        assertEquals(expected, stored(file).getReplayGain(), 0.01);

        // silence: the detection the load starts finds where the silent tail begins
        new SilenceDetectionTask(new LoadTrackTask(deck, track)).run();
        assertEquals(4000, track.getSilenceStartPosition(), 10);

        // loaded with volume normalisation, the channel fader takes the replay gain,
        // and the LCD counts down to the silence instead of the end of the file
        boolean normalize = prefs.isVolumeNormalization();
        prefs.setVolumeNormalization(true);
        try {
            assertTrue(load(deck, track));
        } finally {
            prefs.setVolumeNormalization(normalize);
        }
        int volume = Math.round((float) (Math.pow(10, (track.getReplayGain() + prefs.getGainOffsetWithRG()) / 20) * 100));
        assertEquals(volume, MixerPanel.getInstance().getLeftPanel().getVolumeSlider().getValue());
        assertEquals("- 00:04:00", field(deck.getTimeDisplay(), "elapsedText"));
    }

    @Test(timeout = 30000)
    public void analysisOfFilesTheEngineCannotRead() throws Exception {
        File missing = new File(tmp.getRoot(), "Gone - Away.wav");
        File text = tmp.newFile("Text - File.wav");
        for (File bad : new File[] {missing, text}) {
            assertEquals(0, ModelManager.getFileDuration(bad.getPath()));
            assertEquals(-1, NativePlayer.calcSilence(bad.getPath(), -85).get(1));
        }
        // a track without BPM keeps none and the worker ends
        TrackEntry track = new TrackEntry(text);
        BpmCalculatorWorker worker = new BpmCalculatorWorker(new ArrayList(Arrays.asList(track)));
        worker.execute();
        worker.get(20, TimeUnit.SECONDS);
        assertTrue("the Progress window closed", TestSupport.waitFor(10000, DeckAnalysisTest::progressClosed));
        assertEquals(0, track.getBpm(), 0);
    }
}
