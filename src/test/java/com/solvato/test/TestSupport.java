package com.solvato.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import com.solvato.main.view.BehindLicence;
import com.solvato.main.view.MainWindow2;

import solvato.DualSoundPlayer;
import solvato.MixerPanel;
import solvato.SoundPlayerPanel;
import solvato.TrackEntry;

/** What the tests share: the main window behind the licence check, WAV files, the event thread. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The main window, opened once per test run as the program builds it behind the licence check. */
    public static MainWindow2 window() throws Exception {
        return BehindLicence.open();
    }

    /** Deck 1 playing a 30 s tone written to the file, alone on the master: deck 2 paused, the crossfader on deck 1's side. */
    public static SoundPlayerPanel playToneOnDeckOne(File tone) throws Exception {
        window();
        SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer1();
        wav(tone, 30, 0);
        if (!Boolean.TRUE.equals(deck.startLoadWorker(new TrackEntry(tone)).get())) {
            throw new AssertionError("deck 1 did not load " + tone);
        }
        return onEdt(() -> {
            SoundPlayerPanel other = DualSoundPlayer.getInstance().getPlayer2();
            if (other.isPlaying()) {
                other.setPaused(true);
            }
            MixerPanel.getInstance().getMidPanel().getCrossfader().setValue(0);
            if (!deck.isPlaying()) {
                deck.getPlayToggle().doClick();
            }
            return deck;
        });
    }

    /** Writes a 16-bit stereo 44.1 kHz PCM WAV: a sine tone with a click every beatMs (0: none). */
    public static File wav(File file, double seconds, int beatMs) throws IOException {
        int rate = 44100;
        int frames = (int) (seconds * rate);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + frames * 4));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 4));
            out.writeShort(Short.reverseBytes((short) 4));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(frames * 4));
            for (int i = 0; i < frames; i++) {
                double v = 0.3 * Math.sin(2 * Math.PI * 440 * i / rate);
                if (beatMs > 0 && (i * 1000L / rate) % beatMs < 20) {
                    v = 0.9 * Math.sin(2 * Math.PI * 60 * i / rate);
                }
                short s = (short) (v * Short.MAX_VALUE);
                out.writeShort(Short.reverseBytes(s));
                out.writeShort(Short.reverseBytes(s));
            }
        }
        return file;
    }

    /** Runs the call on the event thread and hands back its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits up to ms until the condition holds; says whether it did. */
    public static boolean waitFor(long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /** Clicks the button on the event thread. */
    public static void click(AbstractButton button) throws Exception {
        if (button == null) {
            throw new AssertionError("no such button");
        }
        onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    /** Waits up to ms for a showing dialog whose title contains the text. */
    public static JDialog dialog(String title, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && String.valueOf(((JDialog) w).getTitle()).contains(title)) {
                    return settled((JDialog) w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The showing window once its show events are dispatched: a window is showing before show() posts them,
     * and an option pane resets its value on them, dropping an answer given earlier. A modal dialog then enters
     * its wait; closed before that, its show() never returns.
     */
    public static <W extends Window> W settled(W w) throws Exception {
        synchronized (w.getTreeLock()) { // show() posts the events holding this lock
        }
        Thread.sleep(200);
        return onEdt(() -> w);
    }

    /** From now on lists each component of a window of the given type that is repainted off the event thread. */
    public static List<String> offEdtRepaints(Class<? extends Window> type) {
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (!SwingUtilities.isEventDispatchThread() && type.isInstance(SwingUtilities.getWindowAncestor(c))) {
                    seen.add(c.getClass().getSimpleName());
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        return seen;
    }

    /** The first component of the type under the root, or null. */
    public static <T> T find(Container root, Class<T> type) {
        return find(root, type, c -> true);
    }

    /** The first component of the type under the root that passes the test, or null. */
    public static <T> T find(Container root, Class<T> type, Predicate<? super T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first button under the component whose text is the label. */
    public static AbstractButton button(Container root, String label) {
        return find(root, AbstractButton.class, b -> label.equals(b.getText()));
    }

    /**
     * Runs the class's main in a child JVM (for the paths that end in System.exit) with the test's class path and
     * engine, the given user.home and working folder; hands back its exit code (-1: killed after ms), its output in out.
     */
    public static int child(File home, File workDir, long ms, StringBuilder out, Class<?> main, String... args)
            throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + new File(home, "prefs"),
                main.getName()));
        cmd.addAll(Arrays.asList(args));
        File log = File.createTempFile("child", ".txt");
        Process p = new ProcessBuilder(cmd).directory(workDir).redirectErrorStream(true)
                .redirectOutput(log).start();
        boolean ended = p.waitFor(ms, TimeUnit.MILLISECONDS);
        if (!ended) {
            p.destroyForcibly().waitFor();
        }
        out.append(new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8"));
        log.delete();
        return ended ? p.exitValue() : -1;
    }
}
