package com.solvato.main.view;

import static com.solvato.test.TestSupport.click;
import static com.solvato.test.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.FocusManager;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.FileArchivePanel;

import solvato.DragPanel;
import solvato.DualSoundPlayer;
import solvato.FileExplorerPanel;
import solvato.MessageProvider;
import solvato.MixerPanel;
import solvato.PanelFactory;
import solvato.SoundPlayerPanel;
import solvato.SystemLog;
import solvato.ToolSwitchPopupMenu;
import solvato.TrackEntry;

/** The main window behind the licence check: its build, tool switch, closing choices, minimode and quitting. */
public class MainWindowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The showing window (frame or dialog) whose title contains the text, waiting up to ms. */
    static Window window(String title, long ms) throws Exception {
        Window[] found = new Window[1];
        waitFor(ms, () -> {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof java.awt.Dialog
                        ? ((java.awt.Dialog) w).getTitle() : null;
                if (w.isShowing() && t != null && t.contains(title)) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        });
        return found[0] == null ? null : TestSupport.settled(found[0]);
    }

    static void onEdt(Runnable r) throws Exception {
        TestSupport.onEdt(() -> {
            r.run();
            return null;
        });
    }

    /** Closes the window as its close button does. */
    static void close(Window w) throws Exception {
        onEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static DragPanel minimode() throws InterruptedException {
        DragPanel[] found = new DragPanel[1];
        waitFor(3000, () -> Arrays.stream(Window.getWindows()).anyMatch(
                w -> w instanceof DragPanel && w.isShowing() && (found[0] = (DragPanel) w) != null));
        return found[0];
    }

    /** Double-clicks the minimode as the user does to go back to the main window. */
    static void doubleClick(DragPanel mini) throws Exception {
        Container c = mini.getContentPane();
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2,
                false, MouseEvent.BUTTON1)));
    }

    @Test(timeout = 120000)
    public void opensBehindTheLicenceCheckWithDecksMixerArchiveAndToolSwitch() throws Exception {
        MainWindow2 w = TestSupport.window();
        TestSupport.onEdt(() -> {
            assertTrue(w.isShowing());
            assertEquals("? - V." + SystemPreferences.getInstance().getSolvaToVersion(), w.getTitle());
            assertEquals(SkinLoader.getInstance().getSize(), w.getSize());
            MainPanel content = w.getContentPanel();
            assertSame(DualSoundPlayer.getInstance(), w.getSkinnedArea());
            assertTrue(DualSoundPlayer.getInstance().getPlayer1().isShowing());
            assertTrue(DualSoundPlayer.getInstance().getPlayer2().isShowing());
            assertSame(content.cardPanel, MixerPanel.getInstance().getParent());
            assertSame(FileArchivePanel.getInstance(), content.getFileArchive());
            assertTrue(PanelFactory.getInstance().isShowing());
            assertSame(FocusOrderPolicy.getInstance(), FocusManager.getCurrentKeyboardFocusManager()
                    .getDefaultFocusTraversalPolicy());
            assertTrue(w.getGlassPane() instanceof ShortcutOverlay);
            assertTrue(Arrays.stream(w.getWindowListeners()).anyMatch(l -> l instanceof MainFrameWindowListener));
            // the fading display follows the crossfader once the mixer is built (it threw at SkinFadingDisplay:77)
            assertTrue(Arrays.stream(MixerPanel.getInstance().getMidPanel().getCrossfader().getChangeListeners())
                    .anyMatch(l -> l.getClass().getSimpleName().equals("ChangeRefreshListener")));
            return null;
        });
        String err = new String(Files.readAllBytes(new File(SystemLog.getErrorLogPath()).toPath()));
        assertFalse(err, err.contains("SkinFadingDisplay"));
    }

    @Test(timeout = 120000)
    public void tabInTheFileTableMovesTheFocusOnToTheFirstDeck() throws Exception {
        MainWindow2 w = TestSupport.window();
        TestSupport.onEdt(() -> {
            FocusOrderPolicy policy = FocusOrderPolicy.getInstance();
            policy.focusComponent(FileArchivePanel.getInstance().getFileTable());
            // the focus manager asks the window's policy for the component after the file table
            assertSame(DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController(),
                    policy.getComponentAfter(w, FileArchivePanel.getInstance().getFileTable()));
            return null;
        });
    }

    @Test(timeout = 120000)
    public void toolSwitchShowsEachToolAndTheArchiveUndocksAndDocks() throws Exception {
        MainWindow2 w = TestSupport.window();
        PanelFactory tools = PanelFactory.getInstance();
        MainPanel content = w.getContentPanel();
        SystemPreferences prefs = SystemPreferences.getInstance();
        AbstractButton mixer = TestSupport.button(tools, "Mixer");
        AbstractButton archive = TestSupport.button(tools, "File Archive");
        JToggleButton menu = tools.getToggleButton();
        // master effects: feature 9 is closed, so no button, and the panel does not show
        assertNull(TestSupport.button(tools, "Master Effects"));

        click(archive);
        assertTrue(FileArchivePanel.getInstance().isShowing());
        assertFalse(MixerPanel.getInstance().isShowing());
        assertEquals("filearchive", prefs.getSwitchTool());
        assertTrue(menu.isEnabled());
        click(mixer);
        assertTrue(MixerPanel.getInstance().isShowing());
        assertEquals("mixer", prefs.getSwitchTool());
        assertFalse(menu.isEnabled());
        onEdt(content::showMasterEffects);
        assertTrue(MixerPanel.getInstance().isShowing());
        assertEquals("mixer", prefs.getSwitchTool());

        // the explorer takes the archive's place from the archive's view combo, and its own combo goes back
        click(archive);
        JComboBox<?> view = (JComboBox<?>) field(field(FileArchivePanel.getInstance(), "groupsPanel"), "viewCombo");
        onEdt(() -> view.setSelectedItem("EXPLORER"));
        FileExplorerPanel explorer = (FileExplorerPanel) field(content, "fileExplorer");
        assertTrue(explorer.isShowing());
        assertTrue(archive.isSelected());
        onEdt(() -> TestSupport.find(explorer, JComboBox.class).setSelectedItem("FILEARCHIVE"));
        assertTrue(FileArchivePanel.getInstance().isShowing());
        onEdt(() -> view.setSelectedItem("FILEARCHIVE"));

        // the tools menu (with its Pro item) opens on each press: closed without a choice, its toggle is deselected
        click(menu);
        ToolSwitchPopupMenu popup = ToolSwitchPopupMenu.instance;
        assertTrue(waitFor(3000, popup::isShowing));
        assertNotNull(MessageProvider.getInstance().getMenuItem(popup, "normalize_fa"));
        onEdt(MenuSelectionManager.defaultManager()::clearSelectedPath);
        assertTrue(waitFor(3000, () -> !menu.isSelected()));
        click(menu);
        assertTrue(waitFor(3000, popup::isShowing));
        // it undocks the archive into its own window; closing that window docks it again
        JMenuItem undock = Arrays.stream(popup.getComponents()).filter(c -> "undock".equals(c.getName()))
                .map(c -> (JMenuItem) c).findFirst().get();
        click(undock);
        assertTrue(waitFor(3000, () -> !menu.isSelected()));
        Window undocked = window("SolvaTo :: ", 3000);
        assertNotNull(undocked);
        assertSame(undocked, javax.swing.SwingUtilities.getWindowAncestor(FileArchivePanel.getInstance()));
        assertTrue(MixerPanel.getInstance().isShowing());
        assertTrue(mixer.isSelected());
        close(undocked);
        assertFalse(undocked.isShowing());
        assertSame(content.cardPanel, FileArchivePanel.getInstance().getParent());
        assertTrue(FileArchivePanel.getInstance().isShowing());
        click(mixer);
    }

    @Test(timeout = 120000)
    public void closingAsksForQuitTrayOrMinimodeAndRemembers() throws Exception {
        MainWindow2 w = TestSupport.window();
        SystemPreferences prefs = SystemPreferences.getInstance();
        onEdt(() -> {
            prefs.setAskOnFrameClosing(true);
            prefs.setTrayOnFrameClosing(false);
            prefs.setMinimodeOnFrameClosing(false);
        });
        try {
            // Cancel closes the question and does nothing else (it applied the choice: the slip mended)
            close(w);
            Window ask = window("Close SolvaTo", 3000);
            assertNotNull(ask);
            assertTrue(TestSupport.button(ask, " Quit SolvaTo").isSelected());
            click(TestSupport.button(ask, "Cancel"));
            assertFalse(ask.isShowing());
            assertTrue(w.isShowing() && w.isEnabled());
            assertTrue(prefs.isAskOnFrameClosing());

            // the minimode, remembered: the main window hides behind the small window, and a second close goes there
            close(w);
            ask = window("Close SolvaTo", 3000);
            click(TestSupport.button(ask, " Switch to the minimode"));
            click(TestSupport.button(ask, "Remember my choice"));
            click(TestSupport.button(ask, "Ok"));
            DragPanel mini = minimode();
            assertNotNull(mini);
            assertFalse(w.isVisible());
            assertTrue(prefs.isMinimodeOnFrameClosing());
            assertFalse(prefs.isAskOnFrameClosing());
            doubleClick(mini);
            assertTrue(waitFor(3000, w::isShowing));
            assertFalse(mini.isDisplayable());
            close(w);
            assertNull(window("Close SolvaTo", 500));
            mini = minimode();
            assertNotNull(mini);
            doubleClick(mini);
            assertTrue(waitFor(3000, w::isShowing));

            // the tray: the window hides behind the tray icon where the desktop has a tray; else it stays
            onEdt(() -> prefs.setAskOnFrameClosing(true));
            close(w);
            ask = window("Close SolvaTo", 3000);
            click(TestSupport.button(ask, " Minimize to the system tray"));
            click(TestSupport.button(ask, "Ok"));
            assertTrue(prefs.isTrayOnFrameClosing());
            if (SystemTray.isSupported()) {
                TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
                assertFalse(w.isVisible());
                onEdt(() -> Arrays.stream(icon.getActionListeners()).forEach(
                        l -> l.actionPerformed(new ActionEvent(icon, 0, "show_solvato"))));
                assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
            }
            assertTrue(waitFor(3000, w::isShowing));
        } finally {
            onEdt(() -> {
                prefs.setAskOnFrameClosing(true);
                prefs.setTrayOnFrameClosing(false);
                prefs.setMinimodeOnFrameClosing(false);
                w.setVisible(true);
            });
        }
    }

    @Test(timeout = 120000)
    public void minimodePlaysAndCuesTheFirstDeckAndGoesBack() throws Exception {
        MainWindow2 w = TestSupport.window();
        SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer1();
        onEdt(() -> {
            if (deck.isPlaying()) {
                deck.getPlayToggle().doClick();
            }
        });
        deck.startLoadWorker(new TrackEntry(TestSupport.wav(tmp.newFile("Mini - Mode.wav"), 6, 500)))
                .get(20, TimeUnit.SECONDS);
        onEdt(MainWindow2::showMainWindow);
        DragPanel mini = minimode();
        try {
            assertFalse(w.isVisible());
            assertTrue(mini.isAlwaysOnTop());
            // its Play and Cue show with the skin's pictures
            assertTrue(mini.getPartnerButton().isShowing() && mini.getCueButton().isShowing());
            click(mini.getPartnerButton());
            assertTrue(waitFor(3000, deck::isPlaying));
            long at = deck.getPlayer().getCurrentPosition();
            assertTrue(waitFor(3000, () -> deck.getPlayer().getCurrentPosition() > at));
            click(mini.getCueButton());
            assertTrue(waitFor(3000, () -> !deck.isPlaying()));
            doubleClick(mini);
            assertTrue(waitFor(3000, w::isShowing));
            assertFalse(mini.isDisplayable());
            // its close button leaves the minimode for the tray (or, without a tray, the main window)
            onEdt(MainWindow2::showMainWindow);
            DragPanel mini2 = minimode();
            click(TestSupport.button(mini2, "x"));
            assertFalse(mini2.isDisplayable());
            if (SystemTray.isSupported()) {
                assertFalse(w.isVisible());
                assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
                SystemTray.getSystemTray().remove(SystemTray.getSystemTray().getTrayIcons()[0]);
            }
        } finally {
            onEdt(() -> {
                for (Window x : Window.getWindows()) {
                    if (x instanceof DragPanel) {
                        x.dispose();
                    }
                }
                w.setVisible(true);
            });
        }
        assertTrue(waitFor(3000, w::isShowing));
    }

    /** In the child JVM: the main window behind the licence check, closed twice, answering its dialogs with args. */
    public static final class QuitDriver {
        public static void main(String[] args) throws Exception {
            MainWindow2 w = BehindLicence.open();
            SystemPreferences prefs = SystemPreferences.getInstance();
            prefs.setAskOnFrameClosing(true);
            prefs.setTrayOnFrameClosing(false);
            prefs.setMinimodeOnFrameClosing(false);
            // no confirmation asked for, but a playing track asks for it; the decks brake on quit
            prefs.setShowConfirmationOnQuit(false);
            prefs.sp_setBrakePlayersOnQuit(true);
            SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer1();
            deck.startLoadWorker(new TrackEntry(TestSupport.wav(new File(System.getProperty("user.home"), "Quit - Me.wav"),
                    30, 500))).get(20, TimeUnit.SECONDS);
            SwingUtilities.invokeAndWait(() -> deck.getPlayToggle().doClick());
            System.out.println("PLAYING " + deck.isPlaying());
            // a warning in the log: the shutdown offers the error report (and waits for the answer)
            prefs.setShowErrorReportDialog(true);
            java.util.logging.Logger.getLogger(QuitDriver.class.getName()).warning("a logged problem");
            // the dialogs that show, as they show (the shutdown progress closes within a moment)
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
                java.awt.event.HierarchyEvent h = (java.awt.event.HierarchyEvent) e;
                if ((h.getChangeFlags() & java.awt.event.HierarchyEvent.SHOWING_CHANGED) != 0
                        && h.getSource() instanceof javax.swing.JDialog && h.getChanged() == h.getSource()
                        && ((javax.swing.JDialog) h.getSource()).isShowing()) {
                    javax.swing.JDialog d = (javax.swing.JDialog) h.getSource();
                    javax.swing.JOptionPane pane = TestSupport.find(d, javax.swing.JOptionPane.class);
                    System.out.println("OPENED " + d.getTitle() + " | "
                            + (pane == null ? "" : StartPathTest.Driver.text(pane.getMessage())));
                }
            }, java.awt.AWTEvent.HIERARCHY_EVENT_MASK);
            Thread answers = new Thread(() -> StartPathTest.Driver.answer(args));
            answers.setDaemon(true);
            answers.start();
            for (int i = 0; i < 2; i++) {
                Thread.sleep(3000);
                System.out.println("WINDOW showing=" + w.isShowing() + " enabled=" + w.isEnabled());
                close(w);
            }
            Thread.sleep(60000);
        }
    }

    @Test(timeout = 150000)
    public void quitAsksForConfirmationAndShutsDownWithProgress() throws Exception {
        File home = tmp.newFolder("home");
        StringBuilder out = new StringBuilder();
        int code = TestSupport.child(home, new File(System.getProperty("user.dir")), 120000, out, QuitDriver.class,
                "Ok", "No", "Ok", "Yes", "No");
        assertEquals(code + " " + out.toString(), 0, code);
        String text = out.toString();
        // closing asks what to do; quit asks for confirmation as a track plays: No keeps the program running
        assertTrue(text, text.contains("PLAYING true"));
        assertTrue(text, text.contains("DIALOG Close SolvaTo |  | [ Quit SolvaTo][ Minimize to the system tray]"));
        assertTrue(text, text.contains("DIALOG Quit SolvaTo | Do you really want to quit SolvaTo?"));
        assertTrue(text, text.contains("CLICK No\nWINDOW showing=true enabled=true"));
        // Yes shuts it down behind the progress dialog
        assertTrue(text, text.contains("CLICK Yes"));
        assertTrue(text, text.contains("OPENED Progress... | Shutting down SolvaTo..."));
        assertTrue(text, text.contains("DIALOG Error report | SolvaTo has logged errors. Send an error report"));
        // the shutdown braked the players, saved the archive and the window state, logged the run time, exited 0
        File data = new File(home, ".solvato/data");
        assertTrue(new File(data, "swingproperties.xml").isFile());
        assertTrue(new File(data, "filearchive/filearchive.script").isFile());
        String log = new String(Files.readAllBytes(new File(home, ".solvato/umlog.txt").toPath()));
        assertTrue(log, log.contains("Shutting down the file archive") && log.contains("UM Runtime: "));
    }
}
