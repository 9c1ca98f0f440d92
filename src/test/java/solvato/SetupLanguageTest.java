package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.Start;
import com.solvato.preferences.UMPreferences;
import com.solvato.test.TestSupport;

/** The language list of the interface page, from the i18n files the program finds, and the language at the next start. */
public class SetupLanguageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** In a child JVM: the main window, the setup's interface page; prints the languages offered, picks args[0]. */
    public static final class Choose {
        public static void main(String[] args) throws Exception {
            SetupDialog dialog = SetupTest.open("userinterface");
            JComboBox<?> box = SetupTest.built(dialog.guiOptions, JComboBox.class,
                    c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof LocaleEntry);
            List<String> offered = new ArrayList<String>();
            TestSupport.onEdt(() -> {
                for (int i = 0; i < box.getItemCount(); i++) {
                    LocaleEntry entry = (LocaleEntry) box.getItemAt(i);
                    offered.add(entry.getLocale().getLanguage() + "=" + entry);
                    if (entry.getLocale().getLanguage().equals(args[0])) {
                        box.setSelectedIndex(i);
                    }
                }
                return null;
            });
            System.out.println("OFFERED " + new TreeSet<String>(offered));
            SetupTest.press(dialog, "ok");
            Preferences.userNodeForPackage(UMPreferences.class).flush();
            System.out.println("LOCALE " + Preferences.userNodeForPackage(UMPreferences.class).get("g.locale", null));
            System.exit(0);
        }
    }

    /** In a child JVM: the program's start with g.locale set to args[0] (if given); prints g.locale and the title of its first dialog. */
    public static final class Restart {
        public static void main(String[] args) throws Exception {
            Preferences node = Preferences.userNodeForPackage(UMPreferences.class);
            if (args.length > 0) {
                node.put("g.locale", args[0]);
                node.flush();
            }
            Thread watch = new Thread(() -> {
                try {
                    while (true) {
                        Thread.sleep(100);
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                System.out.println("LOCALE " + node.get("g.locale", null));
                                System.out.println("TITLE " + ((JDialog) w).getTitle());
                                System.exit(0);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                }
            });
            watch.setDaemon(true);
            watch.start();
            Start.main(new String[0]);
        }
    }

    /** In a child JVM: the main window behind the licence check, the Tools menu opened on the File Archive; prints its items. */
    public static final class Tools {
        public static void main(String[] args) throws Exception {
            TestSupport.window();
            TestSupport.click(TestSupport.button(PanelFactory.getInstance(), "File Archive"));
            TestSupport.click(PanelFactory.getInstance().getToggleButton());
            TestSupport.waitFor(5000, () -> ToolSwitchPopupMenu.instance != null && ToolSwitchPopupMenu.instance.isShowing());
            List<String> items = TestSupport.onEdt(() -> {
                List<String> found = new ArrayList<String>();
                for (Component c : ToolSwitchPopupMenu.instance.getComponents()) {
                    found.add(c.getName() + "=" + ((JMenuItem) c).getText());
                }
                return found;
            });
            System.out.println("TOOLS " + items);
            System.exit(0);
        }
    }

    /** The working folder as installed: lib/config.ini, the default skin and English as the build lays them out, and more i18n files in res/i18n. */
    private File install() throws Exception {
        File work = tmp.newFolder("work");
        new File(work, "lib").mkdirs();
        new File(work, "data/skins").mkdirs();
        File i18n = new File(work, "res/i18n");
        i18n.mkdirs();
        Files.copy(new File("lib/config.ini").toPath(), new File(work, "lib/config.ini").toPath());
        Files.copy(new File("data/skins/skinUM21_free_1024.jar").toPath(), new File(work, "data/skins/skinUM21_free_1024.jar").toPath());
        Files.copy(new File("res/i18n/i18n.xml").toPath(), new File(i18n, "i18n.xml").toPath());
        String english = new String(Files.readAllBytes(new File(i18n, "i18n.xml").toPath()), "UTF-8");
        // French: a language file of type 16
        Files.write(new File(i18n, "i18n_fr.xml").toPath(), english.getBytes("UTF-8"));
        // Italian: a file of another type; Dutch: no XML at all
        Files.write(new File(i18n, "i18n_it.xml").toPath(), english.replace("<languageType>16</languageType>", "<languageType>3</languageType>").getBytes("UTF-8"));
        Files.write(new File(i18n, "i18n_nl.xml").toPath(), "<i18n><meta><languageType>16".getBytes("UTF-8"));
        return work;
    }

    private static String value(StringBuilder out, String key) {
        for (String line : out.toString().split("\n")) {
            if (line.startsWith(key + " ")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        return null;
    }

    @Test(timeout = 240000)
    public void languageFoundAtStartIsOfferedChosenAndKeptAtTheNextStart() throws Exception {
        File work = install();
        File home = tmp.newFolder("home");
        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.child(home, work, 120000, out, Choose.class, "fr"));
        // only the files of type 16 are offered, each in its own language
        assertEquals(out.toString(), "[en=English, fr=" + Locale.FRENCH.getDisplayLanguage(Locale.FRENCH) + "]", value(out, "OFFERED"));
        assertEquals(out.toString(), "fr", value(out, "LOCALE"));

        // the next start checks the French file and keeps the language
        out.setLength(0);
        assertEquals(out.toString(), 0, TestSupport.child(home, work, 120000, out, Restart.class));
        assertEquals(out.toString(), "fr", value(out, "LOCALE"));
        String log = new String(Files.readAllBytes(new File(home, ".solvato/umlog.txt").toPath()), "UTF-8");
        assertTrue(log, log.contains("Checking XML") && log.contains("i18n_fr.xml"));
    }

    @Test(timeout = 240000)
    public void germanChosenInTheSetupShowsTheTextsOfItsFileAtTheNextStart() throws Exception {
        File work = install();
        try (InputStream in = getClass().getResourceAsStream("i18n_de.xml")) {
            Files.copy(in, new File(work, "res/i18n/i18n_de.xml").toPath());
        }
        File home = tmp.newFolder("home");
        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.child(home, work, 120000, out, Choose.class, "de"));
        assertEquals(out.toString(), "de", value(out, "LOCALE"));
        // the next start's first dialog has the title that the German file gives it
        out.setLength(0);
        assertEquals(out.toString(), 0, TestSupport.child(home, work, 120000, out, Restart.class));
        assertEquals(out.toString(), "Keine Schreibrechte", value(out, "TITLE"));
        // the Tools menu keeps all its items: the two the German file translates in German, the others in English
        out.setLength(0);
        assertEquals(out.toString(), 0, TestSupport.child(home, work, 120000, out, Tools.class));
        assertEquals(out.toString(), "[search=Suchen..., sync_fa=Synchronise with disk, check_consistency=Check consistency, "
                + "read_id3tags=Read all tags, analyze=Normalise all (ReplayGain), "
                + "normalize_fa=Normalise file archive (SolvaTo Professional), calc_bpm=Calculate all BPM, "
                + "reset_hits=Reset hits, import_itunes=Import iTunes playlists..., "
                + "import_um_fa=Import file archive... (>= SolvaTo Basic), export_um_fa=Export file archive... (>= SolvaTo Basic), "
                + "clear=Dateiarchiv leeren, undock=Undock]", value(out, "TOOLS"));
    }

    @Test(timeout = 300000)
    public void languageFileOfTheWrongTypeBrokenOrMissingFallsBackToEnglishAtStart() throws Exception {
        File work = install();
        for (String language : new String[] {"it", "nl", "es"}) {
            StringBuilder out = new StringBuilder();
            assertEquals(out.toString(), 0, TestSupport.child(tmp.newFolder("home-" + language), work, 120000, out, Restart.class, language));
            assertEquals(language + ": " + out, "en", value(out, "LOCALE"));
        }
    }
}
