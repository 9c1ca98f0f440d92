package com.solvato.main.view;

import static com.solvato.test.TestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.test.TestSupport;

/** The program's start, Start.main, in a child JVM with its own user folder, up to the licence decision. */
public class StartPathTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** In the child JVM: starts the program and answers each dialog it shows with the next button label of args. */
    public static final class Driver {
        public static void main(String[] args) throws Exception {
            Thread answers = new Thread(() -> answer(args));
            answers.setDaemon(true);
            answers.start();
            Start.main(new String[0]);
        }

        /** Prints each dialog that shows; clicks the next label's button in the first dialog that has it. */
        static void answer(String[] labels) {
            Set<Window> seen = new HashSet<Window>();
            int next = 0;
            try {
                while (true) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows()) {
                        if ((w instanceof JDialog || w instanceof FrameClosingDialog) && w.isShowing() && !seen.contains(w)) {
                            seen.add(w);
                            javax.swing.RootPaneContainer dialog = (javax.swing.RootPaneContainer) w;
                            JOptionPane pane = find(w, JOptionPane.class);
                            System.out.println("DIALOG " + (w instanceof JDialog ? ((JDialog) w).getTitle()
                                    : ((FrameClosingDialog) w).getTitle()) + " | " + (pane == null ? "" : text(pane.getMessage()))
                                    + " | " + labels(w, new StringBuilder()));
                            AbstractButton button = next < labels.length ? TestSupport.button(w, labels[next]) : null;
                            if (button != null) {
                                Thread.sleep(300);
                                System.out.println("CLICK " + labels[next++]);
                                SwingUtilities.invokeLater(button::doClick);
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
            }
        }

        static String text(Object message) {
            if (message instanceof Object[]) {
                StringBuilder out = new StringBuilder();
                for (Object o : (Object[]) message) {
                    out.append(text(o)).append(' ');
                }
                return out.toString().trim();
            }
            return message instanceof javax.swing.JLabel ? ((javax.swing.JLabel) message).getText()
                    : message instanceof String ? (String) message : "";
        }
    }

    static StringBuilder labels(java.awt.Container root, StringBuilder out) {
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof AbstractButton) {
                out.append('[').append(((AbstractButton) c).getText()).append(']');
            } else if (c instanceof java.awt.Container) {
                labels((java.awt.Container) c, out);
            }
        }
        return out;
    }

    /** A working folder as the installation lays it out: lib/config.ini, and lib/res.jar holding a made-up user key. */
    private File workDir(byte[] userKey) throws Exception {
        File lib = new File(tmp.newFolder(), "lib");
        lib.mkdirs();
        Files.copy(new File("lib/config.ini").toPath(), new File(lib, "config.ini").toPath());
        if (userKey != null) {
            try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(lib, "res.jar")))) {
                out.putNextEntry(new ZipEntry("res/system/udk_l"));
                out.write(userKey);
            }
        }
        return lib.getParentFile();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static void assertNoStackTrace(File user) throws Exception {
        String err = read(new File(user, "umerr.txt"));
        assertFalse(err, err.contains("Exception") || err.contains("\tat "));
    }

    @Test(timeout = 120000)
    public void startEndsAtTheRefusedLicenceAndCloseEndsIt() throws Exception {
        byte[] key = {1, 2, 3, 4};
        File home = tmp.newFolder("home");
        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.child(home, workDir(key), 90000, out, Driver.class, "Close"));
        assertTrue(out.toString(), out.toString().contains("DIALOG No valid licence | SolvaTo found no valid licence"));
        assertTrue(out.toString(), out.toString().contains("[Use demo][Activate][Close]"));
        File user = new File(home, ".solvato");
        // the user folder with its data folder, the key copied out of res.jar, the write-test marker and the log
        assertTrue(new File(user, "data/filearchive").isDirectory() || new File(user, "data").isDirectory());
        assertArrayEquals(key, Files.readAllBytes(new File(user, "solvato.uky").toPath()));
        assertTrue(new File(user, "solvato.mrk").exists());
        String log = read(new File(user, "umlog.txt"));
        assertTrue(log, log.contains("--------System Data----------"));
        assertTrue(log, log.contains("Couldn't initialize skf"));
        assertNoStackTrace(user);
    }

    @Test(timeout = 150000)
    public void refusalOffersTheDemoAndTheActivation() throws Exception {
        File home = tmp.newFolder("home");
        File work = workDir(new byte[] {5, 6, 7});
        // Use demo: a new user key out of res.jar (refused again), the restart message, the end
        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.child(home, work, 90000, out, Driver.class, "Use demo", "OK"));
        assertTrue(out.toString(), out.toString().contains("Please start SolvaTo again to use the demo edition."));
        // Activate: the activation dialog; closing it unactivated ends the program
        out.setLength(0);
        assertEquals(out.toString(), 0, TestSupport.child(home, work, 90000, out, Driver.class, "Activate", "Close"));
        assertTrue(out.toString(), out.toString().contains("DIALOG Activate SolvaTo"));
        // each start kept the log of the one before
        File user = new File(home, ".solvato");
        assertTrue(new File(user, "umlog.txt.bak").exists());
        assertNoStackTrace(user);
    }

    @Test(timeout = 150000)
    public void startChecksTheWriteRightsAndTheUserKey() throws Exception {
        // no write rights: the home is a file, so nothing can be written below it (root ignores folder rights)
        File home = tmp.newFile("home");
        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.child(home, workDir(null), 90000, out, Driver.class, "OK"));
        assertTrue(out.toString(), out.toString().contains("DIALOG No write rights | SolvaTo cannot write into its user folder"));
        assertTrue(out.toString(), out.toString().contains("solvato.mrk"));
        // the user key missing: no res.jar to take it from
        File home2 = tmp.newFolder("home2");
        out.setLength(0);
        assertEquals(out.toString(), 0, TestSupport.child(home2, workDir(null), 90000, out, Driver.class, "OK"));
        assertTrue(out.toString(), out.toString().contains("DIALOG No write rights | SolvaTo cannot write its key file into the folder \""
                + new File(home2, ".solvato").getAbsolutePath() + "\""));
        assertFalse(out.toString().contains("No valid licence"));
        assertFalse(new File(home2, ".solvato/solvato.uky").exists());
    }

    @Test(timeout = 60000)
    public void systemPreferencesMainPrintsTheLocales() throws Exception {
        // the languages are the message files in lib/res.jar
        File work = tmp.newFolder("locales");
        new File(work, "lib").mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(work, "lib/res.jar")))) {
            out.putNextEntry(new ZipEntry("res/i18n/i18n.xml"));
            out.putNextEntry(new ZipEntry("res/i18n/i18n_de.xml"));
            out.putNextEntry(new ZipEntry("res/system/other.txt"));
        }
        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.child(tmp.newFolder("home"), work, 50000, out,
                com.solvato.preferences.SystemPreferences.class));
        assertTrue(out.toString(), out.toString().contains("locales=[English, Deutsch]"));
    }
}
