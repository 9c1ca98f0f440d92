package com.solvato.main.view;

import static com.solvato.test.TestSupport.click;
import static com.solvato.main.view.MainWindowTest.onEdt;
import static com.solvato.test.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

import model.PlayerNative;
import solvato.BugReporter;

/** The activation, registration, nag and demo dialogs and the bug report, opened as the program opens them. */
public class LicenceDialogsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Types the text into the field as the user does (the dialogs listen for the key release). */
    static void type(JTextComponent field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_A, 'a'));
        });
    }

    /** The text a text component shows, without its HTML. */
    static String plain(JTextComponent text) {
        try {
            return text.getDocument().getText(0, text.getDocument().getLength());
        } catch (javax.swing.text.BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The button under root whose first action listener is of the given class. */
    static AbstractButton buttonFor(Container root, Class<? extends ActionListener> listener) {
        return TestSupport.find(root, AbstractButton.class,
                b -> b.getActionListeners().length > 0 && listener.isInstance(b.getActionListeners()[0]));
    }

    /** Answers the next option dialog with the title with the button label (waits up to 5 s). */
    static void answer(String title, String label) throws Exception {
        JDialog d = TestSupport.dialog(title, 5000);
        assertNotNull(title, d);
        click(TestSupport.button(d, label));
    }

    @Test(timeout = 120000)
    public void activationRefusesAMadeUpPurchaseIdAndLicenceFileAndSaysWhy() throws Exception {
        TestSupport.window();
        File key = com.solvato.util.ConfigStringResolver.getInstance().getUserKeyFile();
        byte[] keyBefore = key.exists() ? Files.readAllBytes(key.toPath()) : null;
        String idBefore = SystemPreferences.getInstance().getPurchaseID();
        File licence = tmp.newFile("made-up.uky");
        Files.write(licence.toPath(), new byte[] {9, 9, 9});
        // as the nag popup's Activate opens it
        SwingUtilities.invokeLater(() -> ActivationDialog.getInstance(MainWindow2.getInstance()).setVisible(true));
        JDialog dialog = TestSupport.dialog("Activate SolvaTo", 10000);
        ActivationDialog activation = ActivationDialog.instance;
        try {
            assertTrue(waitFor(5000, () -> activation.purchaseIdField != null));
            // Activate waits for both the purchase ID and the licence file
            type(activation.purchaseIdField, "4711-0815");
            assertFalse(activation.submitButton.isEnabled());
            SwingUtilities.invokeLater(() -> TestSupport.button(dialog, "Browse...").doClick());
            JDialog chooserDialog = TestSupport.dialog("Open", 5000);
            JFileChooser chooser = TestSupport.find(chooserDialog, JFileChooser.class);
            onEdt(() -> {
                chooser.setSelectedFile(licence);
                chooser.approveSelection();
            });
            assertTrue(waitFor(5000, () -> licence.getPath().equals(activation.licenceField.getText())
                    && activation.submitButton.isEnabled()));
            type(activation.purchaseIdField, " ");
            assertFalse(activation.submitButton.isEnabled());
            type(activation.purchaseIdField, "4711-0815");

            // the engine refuses the pair: the invalid card says why, nothing is copied or stored
            click(activation.submitButton);
            assertTrue(waitFor(5000, () -> activation.messagePane != null
                    && plain(activation.messagePane).contains("The licence file does not fit the purchase ID.")));
            assertTrue(plain(activation.messagePane).contains("SolvaTo could not be activated."));
            assertTrue(waitFor(5000, () -> TestSupport.button(dialog, "Back").isShowing()));
            assertFalse(activation.isActivated());
            assertEquals(idBefore, SystemPreferences.getInstance().getPurchaseID());
            if (keyBefore != null) {
                assertTrue(java.util.Arrays.equals(keyBefore, Files.readAllBytes(key.toPath())));
            }
            // Back: the form again; a licence file gone since it was chosen is refused the same way
            click(TestSupport.button(dialog, "Back"));
            assertTrue(activation.submitButton.isShowing());
            licence.delete();
            onEdt(() -> activation.messagePane.setText(""));
            click(activation.submitButton);
            assertTrue(waitFor(5000, () -> plain(activation.messagePane).contains("does not fit")));
            assertFalse(activation.isActivated());
            // Close hides the dialog
            AbstractButton close = null;
            for (Component c : ((Container) activation.secondCardPanel).getComponents()) {
                if (c.isVisible()) {
                    close = TestSupport.button((Container) c, "Close");
                }
            }
            click(close);
            assertTrue(waitFor(3000, () -> !dialog.isShowing()));
        } finally {
            onEdt(() -> dialog.setVisible(false));
        }
    }

    @Test(timeout = 120000)
    public void registrationValidatesItsFieldsAndReportsTheServerUnreachable() throws Exception {
        TestSupport.window();
        // as MainWindow.checkActivation opens it for the demo edition
        SwingUtilities.invokeLater(() -> DemoDialog.getInstance(MainWindow.getInstance()).showDialog(true));
        JDialog dialog = TestSupport.dialog("SolvaTo Demo", 10000);
        assertNotNull(dialog);
        DemoDialog demo = DemoDialog.getInstance(MainWindow.getInstance());
        try {
            assertTrue(waitFor(5000, () -> buttonFor(demo.startCard, DelegateActionListenerBr.class) != null));
            click(buttonFor(demo.startCard, DelegateActionListenerBr.class));
            assertTrue(waitFor(5000, () -> demo.emailField != null && demo.actionButton != null
                    && demo.emailField.isShowing()));
            // an empty or malformed e-mail, or the box not ticked, leaves the request off
            type(demo.companyField, "Dee");
            type(demo.nameField, "Jay");
            assertFalse(demo.actionButton.isEnabled());
            type(demo.emailField, "");
            assertFalse(demo.actionButton.isEnabled());
            type(demo.emailField, "dj-at-example.org");
            assertFalse(demo.actionButton.isEnabled());
            type(demo.emailField, "dj@example.org");
            assertTrue(demo.actionButton.isEnabled());
            click(demo.agreeCheckBox);
            assertFalse(demo.actionButton.isEnabled());
            click(demo.agreeCheckBox);
            assertTrue(demo.actionButton.isEnabled());

            // the request: its address is hidden here, so the result card reports the server unreachable
            click(demo.actionButton);
            assertTrue(waitFor(10000, () -> demo.resultCard != null && demo.resultCard.isShowing()
                    && TestSupport.find(demo.resultCard, JEditorPane.class) != null));
            String result = plain(TestSupport.find(demo.resultCard, JEditorPane.class));
            assertTrue(result, result.contains("The registration server could not be reached."));
            assertFalse(TestSupport.button(demo.resultCard, "Activate").isEnabled());
            click(TestSupport.button(demo.resultCard, "Close"));
            assertTrue(waitFor(3000, () -> !dialog.isShowing()));
        } finally {
            onEdt(dialog::dispose);
        }
    }

    @Test(timeout = 120000)
    public void demoDialogsOpenFromTheEnginesCallbacks() throws Exception {
        MainWindow2 w = TestSupport.window();
        // code 1: the demo continues (Continue closes it)
        Thread engine = new Thread(() -> PlayerNative.fgj4i94p05(1));
        engine.start();
        JDialog cont = TestSupport.dialog("SolvaTo Demo", 10000);
        assertNotNull(cont);
        assertTrue(waitFor(5000, () -> buttonFor(cont, RunListener.class) != null));
        click(buttonFor(cont, RunListener.class));
        engine.join(5000);
        assertFalse(engine.isAlive());
        assertFalse(cont.isShowing());

        // another code: the demo has ended; Buy and Free edition ask before opening the website, and it closes
        // itself after 30 s
        engine = new Thread(() -> PlayerNative.fgj4i94p05(2));
        long shown = System.currentTimeMillis();
        engine.start();
        JDialog ended = null;
        assertTrue(waitFor(10000, () -> DemoActivationDialogAccess.dialog() != null
                && DemoActivationDialogAccess.dialog().isShowing()));
        ended = DemoActivationDialogAccess.dialog();
        JDialog endedDialog = ended;
        assertTrue(waitFor(5000, () -> buttonFor(endedDialog, DemoBuyListener.class) != null));
        SwingUtilities.invokeLater(() -> buttonFor(endedDialog, DemoBuyListener.class).doClick());
        answer("Purchase", "No");
        SwingUtilities.invokeLater(() -> buttonFor(endedDialog, ResetAndRefreshListener.class).doClick());
        answer("free edition", "No");
        assertTrue(ended.isShowing());
        engine.join(40000);
        assertFalse(ended.isShowing());
        assertTrue(System.currentTimeMillis() - shown >= 29000);

        // the nag's callback: the popup shows with its Close button at once; Close leaves it
        onEdt(() -> PlayerNative.rgjkh454dsg(0));
        ActivationPopup popup = ActivationPopup.getInstance();
        try {
            assertTrue(popup.isShowing());
            assertFalse(w.isEnabled());
            assertEquals("Close", popup.startButton.getText());
            assertTrue(popup.startButton.isEnabled());
            click(popup.startButton);
            assertFalse(popup.isShowing());
            assertTrue(w.isEnabled());
        } finally {
            onEdt(() -> {
                popup.dispose();
                w.setEnabled(true);
            });
        }
    }

    /** The demo-ended dialog the engine's callback shows. */
    static final class DemoActivationDialogAccess {
        static JDialog dialog() {
            try {
                java.lang.reflect.Field f = DemoActivationDialog.class.getDeclaredField("instance");
                f.setAccessible(true);
                Object d = f.get(null);
                return d == null ? null : ((DemoActivationDialog) d).dialog;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test(timeout = 120000)
    public void bugReportAsksBeforeSendingAndSaysWhenItCouldNot() throws Exception {
        TestSupport.window();
        assertTrue(System.err instanceof BugReporter);
        // a warning in the log makes the report due; the quit asks for it (MainWindowTest's quit answers No)
        Logger.getLogger(LicenceDialogsTest.class.getName()).warning("a logged problem");
        Thread shutdown = new Thread(((BugReporter) System.err)::checkAndReport);
        shutdown.start();
        // Yes: the report's address is hidden here, so it is not sent and the program says so
        answer("Error report", "Yes");
        JDialog notSent = TestSupport.dialog("Error report", 10000);
        assertNotNull(notSent);
        assertTrue(StartPathTest.Driver.text(TestSupport.find(notSent, javax.swing.JOptionPane.class).getMessage())
                .contains("The error report could not be sent."));
        click(TestSupport.button(notSent, "OK"));
        shutdown.join(5000);
        assertFalse(shutdown.isAlive());
    }

    /** In the child JVM: the nag popup behind the licence check, its countdown and buttons, then ends. */
    public static final class PopupDriver {
        static void print(String s) {
            System.out.println(s);
        }

        public static void main(String[] args) throws Exception {
            MainWindow2 w = BehindLicence.open();
            SystemPreferences prefs = SystemPreferences.getInstance();
            prefs.setCheckForUpdatesOnStartup(false);
            Thread answers = new Thread(() -> StartPathTest.Driver.answer(args));
            answers.setDaemon(true);
            answers.start();
            ActivationPopup popup = ActivationPopup.getInstance();
            SwingUtilities.invokeAndWait(popup::showPopup);
            print("POPUP showing=" + popup.isShowing() + " main=" + w.isEnabled() + " silent=" + prefs.isSilentMode()
                    + " start=" + popup.startButton.isEnabled());
            Thread.sleep(2500);
            print("COUNTDOWN " + popup.countdown + " start=" + popup.startButton.isEnabled());
            SwingUtilities.invokeLater(() -> TestSupport.button(popup, "Try demo").doClick());
            Thread.sleep(2500);
            print("KEY " + Files.readAllBytes(com.solvato.util.ConfigStringResolver.getInstance().getUserKeyFile()
                    .toPath()).length);
            SwingUtilities.invokeLater(() -> TestSupport.button(popup, "Activate").doClick());
            Thread.sleep(3000);
            waitFor(40000, () -> popup.countdown == 0);
            SwingUtilities.invokeAndWait(() -> { }); // the tick that counted to 0 ends
            print("COUNTDOWN " + popup.countdown + " start=" + popup.startButton.isEnabled());
            SwingUtilities.invokeAndWait(() -> popup.startButton.doClick());
            print("STARTED showing=" + popup.isShowing() + " main=" + w.isEnabled() + " silent="
                    + prefs.isSilentMode());
            System.exit(0);
        }
    }

    @Test(timeout = 150000)
    public void nagPopupCountsDownAndItsButtonsAct() throws Exception {
        File work = tmp.newFolder("work");
        new File(work, "lib").mkdirs();
        new File(work, "data/skins").mkdirs();
        Files.copy(new File("lib/config.ini").toPath(), new File(work, "lib/config.ini").toPath());
        Files.copy(new File("data/skins/skinUM21_free_1024.jar").toPath(),
                new File(work, "data/skins/skinUM21_free_1024.jar").toPath());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(work, "lib/res.jar")))) {
            out.putNextEntry(new ZipEntry("res/system/udk_l"));
            out.write(new byte[] {1, 2, 3, 4, 5});
        }
        StringBuilder out = new StringBuilder();
        int code = TestSupport.child(tmp.newFolder("home"), work, 120000, out, PopupDriver.class, "OK", "Close");
        String text = out.toString();
        assertEquals(text, 0, code);
        // shown: the main window waits behind it, the sounds are silent, Start waits for the countdown
        assertTrue(text, text.contains("POPUP showing=true main=false silent=true start=false"));
        assertTrue(text, text.matches("(?s).*COUNTDOWN 2[0-4] start=false.*"));
        // Try demo: a new demo key out of res.jar, which the engine refuses: the program says so and stays
        assertTrue(text, text.contains("DIALOG Message | The demo key could not be put in place."));
        assertTrue(text, text.contains("KEY 5"));
        // Activate: the activation dialog
        assertTrue(text, text.contains("DIALOG Activate SolvaTo"));
        assertTrue(text, text.contains("CLICK Close"));
        // after 25 ticks Start goes on; it closes the popup and gives the main window back
        assertTrue(text, text.contains("COUNTDOWN 0 start=true"));
        assertTrue(text, text.contains("STARTED showing=false main=true silent=false"));
    }
}
