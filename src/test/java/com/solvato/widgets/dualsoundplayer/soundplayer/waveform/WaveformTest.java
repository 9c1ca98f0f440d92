package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import static com.solvato.test.TestSupport.click;
import static com.solvato.test.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

/**
 * The waveform of TestWaveform's two decks with its zoom, and the TestWaveform program itself. TestWaveform
 * uses engine decks 1 and 2 (those of the main window) and ends its JVM when its frame closes, so it runs in
 * a JVM of its own, worked by Driver, which prints what it found.
 */
public class WaveformTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String run(String mode, File one, File two) throws Exception {
        StringBuilder out = new StringBuilder();
        int code = TestSupport.child(tmp.newFolder("home"), new File("."), 60000, out, Driver.class, mode, one.getPath(), two.getPath());
        assertEquals(out.toString(), 0, code);
        return out.toString();
    }

    @Test(timeout = 90000)
    public void waveformOfTwoDecksWithZoom() throws Exception {
        String log = run("zoom", TestSupport.wav(tmp.newFile("Wave - One.wav"), 6, 500),
                TestSupport.wav(tmp.newFile("Wave - Two.wav"), 4, 480));
        // one column per 100 frames (44.1 kHz) at zoom 100, the waveform drawn into the image
        assertTrue(log, log.contains("CHECK loaded 2646 1764 true"));
        // "+" doubles the resolution, "-" takes a half of the zoom back, "0" resets it
        assertTrue(log, log.contains("CHECK zoom 50.0 5292 3528"));
        assertTrue(log, log.contains("CHECK zoom 75.0 3528 2352 75.0"));
        assertTrue(log, log.contains("CHECK zoom 100.0 2646 1764"));
        // the waveform scrolls with the playing deck; the beat marks sit on the beats
        assertTrue(log, log.contains("CHECK scrolled true"));
        assertTrue(log, log.contains("CHECK beats 120.0 true"));
    }

    @Test(timeout = 90000)
    public void clickDrawnAtItsBeatMark() throws Exception {
        // a click at 5.0 s in a 6 s and an 8 s file is drawn where its beat mark stands, at 5.0 s, in either deck,
        // at zoom 100 and after "+" three times
        String log = run("click", TestSupport.wav(tmp.newFile("Click - One.wav"), 6, 5000), TestSupport.wav(tmp.newFile("Click - Two.wav"), 8, 5000));
        assertTrue(log, log.contains("CHECK click 100.0 true true") && log.contains("CHECK click 12.5 true true"));
    }

    @Test(timeout = 90000)
    public void testWaveformProgram() throws Exception {
        String log = run("program", TestSupport.wav(tmp.newFile("Main - One.wav"), 6, 500),
                TestSupport.wav(tmp.newFile("Main - Two.wav"), 6, 480));
        // the licence check answers with the engine's refusal; the program goes on
        assertTrue(log, log.contains("msgcode = -11"));
        assertTrue(log, log.contains("CHECK loaded Main - One.wav Main - Two.wav"));
        assertTrue(log, log.contains("CHECK played true"));
        assertTrue(log, log.contains("CHECK synced true"));
        assertTrue(log, log.contains("CHECK looped true"));
        assertTrue(log, log.contains("CHECK stopped true"));
        // closing the frame stops and releases both decks and ends the program
        assertTrue(log, log.contains("close it"));
    }

    @Test(timeout = 90000)
    public void loopPastTheLastBeatPairSetsNoLoop() throws Exception {
        // past the last but one beat there is no beat to end a loop: the loop is not set, nothing fails
        String log = run("loopend", TestSupport.wav(tmp.newFile("End - One.wav"), 6, 500),
                TestSupport.wav(tmp.newFile("End - Two.wav"), 4, 480));
        assertTrue(log, log.contains("CHECK loop at the end -1 -1"));
    }

    /** Runs TestWaveform.main with the two files as its last files, works its frame and closes it. */
    public static final class Driver {

        /** The n-th button (from 0) under the container with the label. */
        static AbstractButton button(Container root, String label, int n) {
            List<AbstractButton> found = new ArrayList<AbstractButton>();
            collect(root, label, found);
            return found.get(n);
        }

        private static void collect(Container root, String label, List<AbstractButton> found) {
            for (Component c : root.getComponents()) {
                if (c instanceof AbstractButton && label.equals(((AbstractButton) c).getText())) {
                    found.add((AbstractButton) c);
                } else if (c instanceof Container) {
                    collect((Container) c, label, found);
                }
            }
        }

        /** Columns of deck 1's image that hold the colour. */
        static int columns(WaveformPanel w, Color color) {
            int n = 0;
            for (int x = 0; x < w.image1.getWidth(); x++) {
                for (int y = 0; y < w.image1.getHeight(); y++) {
                    if (w.image1.getRGB(x, y) == color.getRGB()) {
                        n++;
                        break;
                    }
                }
            }
            return n;
        }

        /** The first column from x on whose pixel in the row has the colour, or -1. */
        static int first(BufferedImage image, Color color, int y, int x) {
            for (; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    return x;
                }
            }
            return -1;
        }

        /** Whether the deck's click at 5.0 s (past half the file, the only sound past 3/4 of the height) and its beat mark stand there. */
        static boolean clickSeen(WaveformPlayerPanel panel, WaveformPanel w, int deck) throws Exception {
            ColorPalette channel = w.getChannel(deck);
            BufferedImage[] image = new BufferedImage[1];
            // a resize draws the image anew, without the marks: Calc Beats until they stand in the image shown
            for (int i = 0; i < 5 && image[0] == null; i++) {
                click(button(panel, "Calc Beats", deck - 1));
                waitFor(5000, () -> {
                    BufferedImage shown = deck == 1 ? w.image1 : w.image2;
                    image[0] = first(shown, channel.secondColor, 0, 0) >= 0 ? shown : null;
                    return image[0] != null;
                });
            }
            int h = image[0].getHeight();
            double seconds = w.getPlayer(deck).getLength2() / 1000.0 / image[0].getWidth();
            double drawn = first(image[0], channel.firstColor, deck == 1 ? h / 4 : h * 3 / 4, image[0].getWidth() / 2) * seconds;
            double mark = first(image[0], channel.secondColor, 0, 0) * seconds;
            System.out.println("deck " + deck + ": click drawn at " + drawn + " s, mark at " + mark + " s");
            return Math.abs(drawn - 5) < 0.02 && Math.abs(mark - 5) < 0.02;
        }

        static boolean widths(WaveformPanel w, int one, int two) throws Exception {
            return waitFor(10000, () -> w.image1.getWidth() == one && w.image2.getWidth() == two && !w.getProcessing());
        }

        public static void main(String[] args) {
            try {
                SystemPreferences.getInstance().test_setWaveformLastFile1(args[1]);
                SystemPreferences.getInstance().test_setWaveformLastFile2(args[2]);
                TestWaveform.main(new String[0]);
                TestWaveform frame = null;
                for (Window window : Window.getWindows()) {
                    if (window instanceof TestWaveform) {
                        frame = (TestWaveform) window;
                    }
                }
                WaveformPlayerPanel panel = frame.panel;
                WaveformPanel w = panel.waveform;
                NativePlayer deck1 = w.getPlayer(1);
                NativePlayer deck2 = w.getPlayer(2);
                // the last files come back at the start
                waitFor(15000, () -> w.image1 != null && w.image2 != null);
                if ("zoom".equals(args[0])) {
                    zoom(panel, w, deck1);
                } else if ("click".equals(args[0])) {
                    System.out.println("CHECK click " + w.zoom + " " + clickSeen(panel, w, 1) + " " + clickSeen(panel, w, 2));
                    for (int n = 1; n <= 3; n++) {
                        click(button(panel, "+", 0));
                        widths(w, 264600 / (100 >> n), 352800 / (100 >> n));
                    }
                    System.out.println("CHECK click " + w.zoom + " " + clickSeen(panel, w, 1) + " " + clickSeen(panel, w, 2));
                } else if ("loopend".equals(args[0])) {
                    click(button(panel, "Calc Beats", 0));
                    waitFor(10000, () -> w.getChannel(1).threshold > 0);
                    deck1.setTime(5800);
                    click(panel.loop1Toggle);
                    System.out.println("CHECK loop at the end " + w.getChannel(1).minValue + " " + w.getChannel(1).maxValue);
                } else {
                    program(panel, w, deck1, deck2);
                }
                TestWaveform closing = frame;
                TestSupport.onEdt(() -> {
                    closing.dispatchEvent(new WindowEvent(closing, WindowEvent.WINDOW_CLOSING));
                    return null;
                });
                Thread.sleep(10000);
                System.out.println("CHECK still running");
                System.exit(3);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
                System.exit(2);
            }
        }

        private static void zoom(WaveformPlayerPanel panel, WaveformPanel w, NativePlayer deck1) throws Exception {
            Color wave = w.getChannel(1).firstColor;
            // the waveform's colour on the background's: both in (nearly) every column
            boolean drawn = waitFor(5000, () -> columns(w, wave) > 2500 && columns(w, w.backgroundColor) > 2500);
            System.out.println("CHECK loaded " + w.image1.getWidth() + " " + w.image2.getWidth() + " " + drawn);
            click(button(panel, "+", 0));
            widths(w, 5292, 3528);
            System.out.println("CHECK zoom " + w.zoom + " " + w.image1.getWidth() + " " + w.image2.getWidth());
            click(button(panel, "-", 0));
            widths(w, 3528, 2352);
            System.out.println("CHECK zoom " + w.zoom + " " + w.image1.getWidth() + " " + w.image2.getWidth() + " "
                    + SystemPreferences.getInstance().getWaveformZoomLevel());
            click(button(panel, "0", 0));
            widths(w, 2646, 1764);
            System.out.println("CHECK zoom " + w.zoom + " " + w.image1.getWidth() + " " + w.image2.getWidth());

            click(panel.play1Toggle);
            boolean scrolled = waitFor(5000, () -> w.offset1 < -200);
            scrolled &= Math.abs(deck1.getCurrentPosition() - w.getPositionMs1()) < 150;
            click(button(panel, "Stop", 0));
            scrolled &= deck1.getCurrentPosition() == 0;
            System.out.println("CHECK scrolled " + scrolled);

            click(button(panel, "Calc Beats", 0));
            boolean beats = waitFor(10000, () -> w.getChannel(1).threshold > 0 && columns(w, w.getChannel(1).secondColor) >= 10);
            System.out.println("CHECK beats " + w.getChannel(1).threshold + " " + beats);
        }

        private static void program(WaveformPlayerPanel panel, WaveformPanel w, NativePlayer deck1, NativePlayer deck2)
                throws Exception {
            System.out.println("CHECK loaded " + deck1.getFile().getName() + " " + deck2.getFile().getName());

            click(panel.play1Toggle);
            boolean played = waitFor(5000, () -> deck1.getCurrentPosition() > 1000 && w.offset1 < 0);
            click(panel.reverse1Toggle);
            long at = deck1.getCurrentPosition();
            Thread.sleep(300);
            played &= deck1.getCurrentPosition() < at;
            click(panel.reverse1Toggle);
            System.out.println("CHECK played " + played);

            // the beats of both decks, then deck 2 takes deck 1's tempo
            click(button(panel, "Calc Beats", 0));
            click(button(panel, "Calc Beats", 1));
            boolean beats = waitFor(15000, () -> w.getChannel(1).threshold > 0 && w.getChannel(2).threshold > 0);
            click(panel.play2Toggle);
            waitFor(5000, () -> deck2.getCurrentPosition() > 1000);
            click(button(panel, "Sync", 0));
            // the engine answers each track's own BPM; the pitch scales it
            double bpm1 = deck1.getBpm() * deck1.getPitch() / 100;
            double bpm2 = deck2.getBpm() * deck2.getPitch() / 100;
            System.out.println("CHECK synced " + (beats && Math.abs(bpm1 - bpm2) < 0.5) + " " + bpm1 + " " + bpm2);

            // the loop: between the beats around the position
            click(panel.loop1Toggle);
            ColorPalette marks = w.getChannel(1);
            boolean looped = marks.minValue >= 0 && marks.maxValue > marks.minValue;
            for (int i = 0; i < 30; i++) {
                int x = (int) (w.image1.getWidth() * deck1.getCurrentPosition() / (double) deck1.getLength());
                looped &= x >= marks.minValue - 1 && x <= marks.maxValue + 1;
                Thread.sleep(50);
            }
            System.out.println("CHECK looped " + looped + " " + marks.minValue + ".." + marks.maxValue);
            click(panel.loop1Toggle);

            // the speed slider of deck 1 sets its pitch; stop takes it back to the start at normal speed
            TestSupport.onEdt(() -> {
                panel.speedSlider1.setValue(550);
                return null;
            });
            boolean stopped = Math.abs(deck1.getPitch() - 110) < 0.01;
            click(button(panel, "Stop", 0));
            stopped &= !deck1.isPlaying() && deck1.getCurrentPosition() == 0 && deck1.getPitch() == 100;
            System.out.println("CHECK stopped " + stopped);
        }
    }
}
