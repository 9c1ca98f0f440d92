package solvato;

import static com.solvato.test.TestSupport.click;
import static com.solvato.test.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.preferences.UMPreferences;
import com.solvato.test.TestSupport;

/** The setup dialog as the main window opens it, and its interface, audio and talk-over pages. */
public class SetupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final MessageProvider M = MessageProvider.getSharedFactory();
    static final String[] PAGES = {"userinterface", "audio", "mixing", "skinning", "talkover", "keymap", "midicontroller", "lightcontroller"};

    static String text(String path) {
        return M.createMessageNew(path);
    }

    static String buttonText(String id) {
        return M.createButton("general/jbutton[@id='" + id + "']").getText();
    }

    /** Opens the setup dialog with the Setup button of the main window's tool switch bar and clicks the page's navigation button. */
    static SetupDialog open(String page) throws Exception {
        TestSupport.window();
        click(TestSupport.button(PanelFactory.getInstance(), text("toolswitchpanel/b_setup/text")));
        JDialog dialog = TestSupport.dialog(text("setup/frame/title"), 20000);
        assertSame(SetupDialog.getInstance(), dialog);
        if (page != null) {
            click(navigation(dialog, page));
        }
        return (SetupDialog) dialog;
    }

    static AbstractButton navigation(Container dialog, String page) {
        return TestSupport.button(dialog, text("setup/navigation/button[@id='" + page + "']/text"));
    }

    static <T> List<T> all(Container root, Class<T> type, Predicate<T> test, List<T> out) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                out.add(type.cast(c));
            }
            if (c instanceof Container) {
                all((Container) c, type, test, out);
            }
        }
        return out;
    }

    /** The page of the setup dialog that is showing now. */
    static PreferencesTab shownPage(SetupDialog dialog) throws Exception {
        return TestSupport.onEdt(() -> TestSupport.find(dialog, PreferencesTab.class, Component::isShowing));
    }

    /** Waits until the page's background build has put its content in. */
    static <T> T built(Container page, Class<T> type, Predicate<T> test) throws Exception {
        assertTrue(waitFor(20000, () -> {
            try {
                return TestSupport.onEdt(() -> TestSupport.find(page, type, test)) != null;
            } catch (Exception e) {
                return false;
            }
        }));
        return TestSupport.onEdt(() -> TestSupport.find(page, type, test));
    }

    /** Clicks the button later on the event thread (it may open a modal dialog) and waits for it to finish. */
    static CountDownLatch clickLater(AbstractButton button) {
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            } finally {
                done.countDown();
            }
        });
        return done;
    }

    /** Answers the message dialog of the title with OK, if it shows within ms; hands back its message or null. */
    static String answer(String title, long ms) throws Exception {
        JDialog dialog = TestSupport.dialog(title, ms);
        if (dialog == null) {
            return null;
        }
        javax.swing.JOptionPane pane = TestSupport.find(dialog, javax.swing.JOptionPane.class);
        click(TestSupport.button(dialog, UIManager.getString("OptionPane.okButtonText")));
        return String.valueOf(pane.getMessage());
    }

    /** Clicks Apply or OK; an audio change pending on the audio page hints a restart, which is answered. */
    static void press(SetupDialog dialog, String id) throws Exception {
        CountDownLatch done = clickLater(TestSupport.button(dialog, buttonText(id)));
        while (!done.await(100, TimeUnit.MILLISECONDS)) {
            answer(text("setup/dialogs/dialog[@id='restart_um']/title"), 100);
        }
    }

    static Preferences node() {
        return Preferences.userNodeForPackage(UMPreferences.class);
    }

    @Test(timeout = 120000)
    public void setupButtonOpensTheSetupWithItsEightPagesAndOkOrCancelClosesIt() throws Exception {
        SetupDialog dialog = open(null);
        try {
            assertSame(MainWindow2.getInstance(), dialog.getOwner());
            assertFalse(dialog.isModal());
            assertTrue(dialog.isShowing());
            Class<?>[] pages = {PreferencesPanel.class, SoundSettingsPanel.class, MixingOptionsPanel.class, SkinChooserPanel.class,
                VolumeSettingsPanel.class, KeyMappingPanel.class, MidiOptionsPanel.class, LightControllerPanel.class};
            Set<String> names = new HashSet<String>();
            for (int i = 0; i < PAGES.length; i++) {
                AbstractButton button = navigation(dialog, PAGES[i]);
                click(button);
                assertEquals(PAGES[i], pages[i], shownPage(dialog).getClass());
                // the last opened page is kept under the button's name
                assertEquals(button.getName(), SystemPreferences.getInstance().getSetupCard());
                assertTrue(names.add(button.getName()));
            }
            // opened again, a page is the one built before
            PreferencesTab audio = dialog.audioOptions;
            click(navigation(dialog, "audio"));
            assertSame(audio, shownPage(dialog));
        } finally {
            click(TestSupport.button(dialog, buttonText("cancel")));
        }
        assertFalse(dialog.isShowing());
        press(open(null), "ok");
        assertFalse(dialog.isShowing());
    }

    @Test(timeout = 120000)
    public void interfaceSettingsAreAppliedIntoThePreferencesAndReadBack() throws Exception {
        SystemPreferences prefs = SystemPreferences.getInstance();
        boolean tooltips = prefs.isToolTipEnabled();
        boolean antialiased = prefs.isAntialiased();
        boolean liveSearch = prefs.isUseLiveSearch();
        int knobMode = prefs.getKnobMode();
        int sessions = prefs.fa_getNumberOfMixingSessionsToSave();
        File itunes = prefs.fa_getITunesLocation();
        DoubleClickAction action = prefs.fa_getTableDoubleClickAction();
        SetupDialog dialog = open("userinterface");
        try {
            PreferencesTab page = dialog.guiOptions;
            JSpinner spinner = built(page, JSpinner.class, s -> true);
            AbstractButton tooltipsBox = TestSupport.button(page, text("setup/gui/cb_showTooltips/label"));
            AbstractButton antialiasBox = TestSupport.button(page, text("setup/gui/cb_useAntialiasing/label"));
            AbstractButton liveSearchBox = TestSupport.button(page, text("setup/gui/jcheckbox[@id='useLiveSearch']/text"));
            JComboBox<?> knobBox = TestSupport.find(page, JComboBox.class, c -> c.getItemCount() == 3);
            JComboBox<?> dblClickBox = TestSupport.find(page, JComboBox.class, c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof DoubleClickAction);
            // the page shows what the preferences hold
            assertEquals(tooltips, tooltipsBox.isSelected());
            assertEquals(liveSearch, liveSearchBox.isSelected());
            assertEquals(knobMode, knobBox.getSelectedIndex());
            // without the licence's feature 10 the preview player is not offered
            assertEquals(2, dblClickBox.getItemCount());
            assertEquals(DoubleClickAction.ACTION_ID3_INLINE, dblClickBox.getSelectedItem());
            File newItunes = tmp.newFile("iTunes Music Library.xml");
            TestSupport.onEdt(() -> {
                tooltipsBox.doClick();
                antialiasBox.doClick();
                liveSearchBox.doClick();
                knobBox.setSelectedIndex((knobMode + 1) % 3);
                spinner.setValue(sessions == 100 ? 99 : sessions + 1);
                ((PreferencesPanel) page).iTunesLocationField.setText(newItunes.getPath());
                dblClickBox.setSelectedItem(DoubleClickAction.ACTION_ID3_DIALOG);
                return null;
            });
            press(dialog, "apply");
            assertTrue(dialog.isShowing());

            // the setters wrote them into the preferences node, and the getters read them back
            node().flush();
            assertEquals(!tooltips, node().getBoolean("g.showTooltips", tooltips));
            assertEquals(!tooltips, prefs.isToolTipEnabled());
            assertEquals(!antialiased, node().getBoolean("g.antialiasing", antialiased));
            assertEquals(!liveSearch, prefs.isUseLiveSearch());
            assertEquals((knobMode + 1) % 3, node().getInt("gui.knobmode", -1));
            assertEquals(sessions == 100 ? 99 : sessions + 1, prefs.fa_getNumberOfMixingSessionsToSave());
            assertEquals(newItunes.getAbsolutePath(), prefs.fa_getITunesLocation().getAbsolutePath());
            // the action chosen in the list is the one kept (its code), not the one at its index of all actions
            assertEquals(DoubleClickAction.ACTION_ID3_DIALOG.code, node().getInt("fa.table.dblclick_action", -1));

            // closed and opened again, the page shows the stored values
            press(dialog, "ok");
            assertFalse(dialog.isShowing());
            open(null);
            assertEquals(!tooltips, tooltipsBox.isSelected());
            assertEquals((knobMode + 1) % 3, knobBox.getSelectedIndex());
            assertEquals(newItunes.getPath(), ((PreferencesPanel) page).iTunesLocationField.getText());
        } finally {
            prefs.setToolTipEnabled(tooltips);
            prefs.setIsAntialiased(antialiased);
            prefs.setUseLiveSearch(liveSearch);
            prefs.setKnobMode(knobMode);
            prefs.fa_setNumberOfMixingSessionsToSave(sessions);
            prefs.fa_setITunesLocation(itunes);
            prefs.fa_setTableDoubleClickAction(action);
            click(TestSupport.button(dialog, buttonText("cancel")));
        }
    }

    @Test(timeout = 120000)
    public void cancelAndClosingTheWindowDiscardTheChanges() throws Exception {
        SystemPreferences prefs = SystemPreferences.getInstance();
        boolean tooltips = prefs.isToolTipEnabled();
        boolean confirm = prefs.isShowConfirmationOnQuit();
        int reduced = prefs.getTOVParamReducedValue();
        SetupDialog dialog = open("userinterface");
        PreferencesTab page = dialog.guiOptions;
        built(page, JSpinner.class, s -> true);
        AbstractButton tooltipsBox = TestSupport.button(page, text("setup/gui/cb_showTooltips/label"));
        AbstractButton confirmBox = TestSupport.button(page, text("setup/gui/jcheckbox[@id='showConfirmationOnQuit']/text"));
        click(tooltipsBox);
        click(confirmBox);
        click(navigation(dialog, "talkover"));
        VolumeSettingsPanel talkOver = dialog.talkOverOptions;
        assertTrue(waitFor(20000, () -> talkOver.reducedVolumeSlider != null));
        TestSupport.onEdt(() -> {
            talkOver.reducedVolumeSlider.setValue(reduced == 77 ? 76 : 77);
            return null;
        });
        // Cancel: nothing reaches the preferences, the pages show the stored values again
        click(TestSupport.button(dialog, buttonText("cancel")));
        assertFalse(dialog.isShowing());
        assertEquals(tooltips, prefs.isToolTipEnabled());
        assertEquals(confirm, prefs.isShowConfirmationOnQuit());
        assertEquals(reduced, prefs.getTOVParamReducedValue());
        assertEquals(tooltips, tooltipsBox.isSelected());
        assertEquals(confirm, confirmBox.isSelected());
        assertEquals(reduced, talkOver.reducedVolumeSlider.getValue());

        // closing the window discards as well
        open("userinterface");
        click(confirmBox);
        TestSupport.onEdt(() -> {
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertFalse(dialog.isShowing());
        assertEquals(confirm, prefs.isShowConfirmationOnQuit());
        assertEquals(confirm, confirmBox.isSelected());
    }

    @Test(timeout = 120000)
    public void audioSettingsListTheEngineCardsKeepTheBuffersAndHintARestart() throws Exception {
        SystemPreferences prefs = SystemPreferences.getInstance();
        int buffer = prefs.getAudioBufferSize();
        int dspCount = prefs.getAudioDSPBufferCount();
        int main1 = prefs.getPlayerMainSoundcard(1);
        int monitor1 = prefs.getPlayerMonitorSoundcard(1);
        String card = ModelManager.getInstance().getPlayers().get(0).getSoundcards()[0];
        SetupDialog dialog = open("audio");
        try {
            SoundSettingsPanel page = dialog.audioOptions;
            built(page, JComboBox.class, c -> c.getItemCount() > 0 && card.equals(c.getItemAt(0)));
            // six card lists (deck 1 and 2 main and monitor, sampler, preview player) with the stand-in's card
            List<JComboBox> cards = TestSupport.onEdt(() -> all(page, JComboBox.class, c -> c.getItemCount() > 0 && card.equals(c.getItemAt(0)), new ArrayList<JComboBox>()));
            assertEquals(6, cards.size());
            for (JComboBox c : cards) {
                assertEquals(1, c.getItemCount());
                assertEquals(0, c.getSelectedIndex());
            }
            // a card named "driver [maker]card-index" is listed, and first selected, as "maker card (index)"
            DeduplicatedComboModel named = new DeduplicatedComboModel(new String[] { "ALSA [Acme]Mixer-1" });
            assertEquals("Acme Mixer (1)", named.getSelectedItem());

            int newBuffer = buffer == 30 ? 29 : buffer + 1;
            int newCount = dspCount == 16 ? 15 : dspCount + 1;
            TestSupport.onEdt(() -> {
                page.bufferSizeSlider.setValue(newBuffer);
                page.dspBufferCountSlider.setValue(newCount);
                return null;
            });
            assertTrue(page.bufferSizeLabel.getText().endsWith(": " + newBuffer));
            CountDownLatch applied = clickLater(TestSupport.button(dialog, buttonText("apply")));
            // the new buffers take effect after a restart: the page says so
            assertEquals(text("setup/dialogs/dialog[@id='restart_um']/message"), answer(text("setup/dialogs/dialog[@id='restart_um']/title"), 10000));
            assertTrue(applied.await(10, TimeUnit.SECONDS));
            assertEquals(newBuffer, prefs.getAudioBufferSize());
            assertEquals(newBuffer, node().getInt("audio.buffer_size", -1));
            assertEquals(newCount, prefs.getAudioDSPBufferCount());

            // a card kept in the preferences that the engine no longer lists: the first card is shown, and saved
            prefs.setPlayerSoundcards(1, 3, 2);
            TestSupport.onEdt(() -> {
                page.reloadSoundcards();
                return null;
            });
            assertEquals(0, cards.get(0).getSelectedIndex());
            // the hint was given once: the card change alone asks no restart
            applied = clickLater(TestSupport.button(dialog, buttonText("apply")));
            assertEquals(null, answer(text("setup/dialogs/dialog[@id='restart_um']/title"), 1500));
            assertTrue(applied.await(10, TimeUnit.SECONDS));
            assertEquals(0, prefs.getPlayerMainSoundcard(1));
            assertEquals(0, prefs.getPlayerMonitorSoundcard(1));
        } finally {
            // back to the values before, through the page
            TestSupport.onEdt(() -> {
                dialog.audioOptions.bufferSizeSlider.setValue(buffer);
                dialog.audioOptions.dspBufferCountSlider.setValue(dspCount);
                return null;
            });
            press(dialog, "ok");
            prefs.setPlayerSoundcards(1, main1, monitor1);
        }
    }

    /** The master volume the engine stand-in holds. */
    private static int masterVolume() {
        for (String pair : model.PlayerNative.Command("GetMasterState()").split(";")) {
            if (pair.startsWith("master_volume=")) {
                return Integer.parseInt(pair.substring(14));
            }
        }
        throw new AssertionError("no master_volume");
    }

    @Test(timeout = 120000)
    public void talkOverLevelIsSavedAndUsedByTheTalkOverAction() throws Exception {
        SystemPreferences prefs = SystemPreferences.getInstance();
        int reduced = prefs.getTOVParamReducedValue();
        SetupDialog dialog = open("talkover");
        VolumeSettingsPanel page = dialog.talkOverOptions;
        try {
            assertTrue(waitFor(20000, () -> page.reducedVolumeSlider != null));
            TestSupport.onEdt(() -> {
                page.reducedVolumeSlider.setValue(40);
                return null;
            });
            press(dialog, "ok");
            assertFalse(dialog.isShowing());
            assertEquals(40, prefs.getTOVParamReducedValue());
            assertEquals(40, node().getInt("tov.param.reducedVolume", -1));
            assertEquals(10000, prefs.getTOVParamOutputVolume());

            // the talk-over action lowers the engine's master volume to the saved share of the master knob, and back
            int master = prefs.getMasterVolume() * 50;
            javax.swing.Action talkOver = ActionRegistry.getInstance().getActionMap().get("talkover.manual");
            talkOver.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "talkover.manual"));
            assertEquals(master * 40 / 100, masterVolume());
            talkOver.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "talkover.manual"));
            assertEquals(master, masterVolume());
        } finally {
            prefs.setTOVParams(10000, 9, reduced, 0);
        }
    }
}
