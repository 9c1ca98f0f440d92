/*
 * Non-modal settings dialog shared through a singleton. It is laid out as a navigation column on
 * the left, a card area for option panels and a button bar with Apply, OK and Cancel. Clicking a
 * navigation button saves its name as the last setup card, builds the matching options panel on
 * first use or reinitializes it later, and shows it in the card area. The constructor reopens the
 * card stored in the preferences. The static helpers walk every panel created so far to apply or
 * discard its changes and close the dialog.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class SetupDialog extends JDialog implements ActionListener {

    /**
     * Public and set lazily by getInstance, so every caller gets the same dialog.
     */
    public static SetupDialog instance;

    /**
     * Builds the dialog on the first call and returns that same dialog afterwards.
     */
    public static SetupDialog getInstance() {
        if (instance == null) instance = new SetupDialog();
        return instance;
    }

    private SetupDialog() {
        super(MainWindow2.getInstance());
        // Shared factory for localized texts and buttons, looked up by path keys.
        messageFactory = MessageProvider.getSharedFactory();
        setTitle(messageFactory.createMessageNew("setup/frame/title"));
        // Fixed starting size of 730 by 640 pixels; setLocationRelativeTo below then centers the
        // dialog over the main window.
        setSize(730, 640);
        SetupDialog dialog = this;
        JPanel mainPanel = new JPanel();
        dialog.getContentPane().add(mainPanel);
        double XS1 = 145;
        // Two columns, a 145 pixel navigation strip and the rest; two rows, the content filling
        // the height and the button bar at its minimum height.
        double size[][] = {
            {XS1, TableLayout.FILL},
            {TableLayout.FILL, TableLayout.MINIMUM}
        };

        mainPanel.setLayout(new TableLayout(size));

        String closeActionKey = "cancel";
        InputMap inputMap = mainPanel.getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(escapeStroke, closeActionKey);
        // Pressing Escape while any descendant has focus runs an EnableAction built for this
        // dialog.
        mainPanel.getActionMap().put(closeActionKey, new EnableAction(dialog));

        // Builds the navigation buttons, which must exist before the stored card is restored at
        // the end of the constructor.
        leftPanel = dialog.createLeftPanel();
        // Spans column 0 over both rows, so the navigation strip also runs beside the button bar.
        mainPanel.add(leftPanel, "0,0,0,1");

        SetupDialog dialog1 = dialog;
        JPanel middlePanel = new JPanel();

        // Options panels are added to this card layout under string keys as they are first needed,
        // with 10 pixel gaps around each card.
        CardLayout cardLayout = new CardLayout();
        cardLayout.setHgap(10);
        cardLayout.setVgap(10);
        middlePanel.setLayout(cardLayout);
        if (dialog1.getRootPane() != null) dialog1.getRootPane().setDefaultButton(dialog1.okButton);
        cardPanel = middlePanel;
        mainPanel.add(dialog.cardPanel, "1,0");

        SetupDialog dialog2 = dialog;
        JPanel bottomPanel = (new ButtonBarPanel());
        double xs = 30;
        // -2 is TableLayout.PREFERRED: Apply and OK sit in columns 1 and 2, a 30 pixel gap fills
        // column 3, Cancel sits in column 4, and the fill columns on both sides keep the group
        // centered.
        double[][] size1 = new double[][]{
            {TableLayout.FILL, -2, -2, xs, -2, TableLayout.FILL},
            {-2}
        };
        bottomPanel.setLayout(new TableLayout(size1));

        ShortcutButton2 applyButton2;
        (applyButton2 = dialog2.messageFactory.createButton("general/jbutton[@id='apply']")).addActionListener(new MixerActionListener(dialog2));
        bottomPanel.add(applyButton2, "1,0");
        // The OK button is kept in a field, while Apply and Cancel stay local.
        dialog2.okButton = dialog2.messageFactory.createButton("general/jbutton[@id='ok']");
        dialog2.okButton.addActionListener(new ShowActionListener(dialog2));
        bottomPanel.add(dialog2.okButton, "2,0");
        ShortcutButton2 cancelButton;
        (cancelButton = dialog2.messageFactory.createButton("general/jbutton[@id='cancel']")).addActionListener(new ActionToggleListener(dialog2));
        bottomPanel.add(cancelButton, "4,0");
        buttonPanel = bottomPanel;
        mainPanel.add(dialog.buttonPanel, "1,1");

        setLocationRelativeTo(MainWindow2.getInstance());
        // Non-modal, so the main window stays usable while the settings are open.
        setModal(false);
        addWindowListener(new SetupWindowListener(this));

        SetupDialog dialog3 = this;
        String lastOpenedPanel;
        // Reopens the last shown card: doClick runs actionPerformed, which builds the panel and
        // stores the card name again.
        lastOpenedPanel = SystemPreferences.getInstance().getSetupCard();
        // With no stored card the interface card opens, and the checks below then match nothing
        // because equals(null) is false.
        if (lastOpenedPanel == null) {
            dialog3.guiButton.doClick();
        }
        // The first button whose name matches is clicked and the constructor returns; a stored
        // name that matches no button leaves the card area empty.
        if (dialog3.guiButton.getName().equals(lastOpenedPanel)) {
            dialog3.guiButton.doClick();
            return;
        }
        if (dialog3.audioButton.getName().equals(lastOpenedPanel)) {
            dialog3.audioButton.doClick();
            return;
        }
        if (dialog3.mixingButton.getName().equals(lastOpenedPanel)) {
            dialog3.mixingButton.doClick();
            return;
        }
        if (dialog3.talkOverButton.getName().equals(lastOpenedPanel)) {
            dialog3.talkOverButton.doClick();
            return;
        }
        if (dialog3.skinningButton.getName().equals(lastOpenedPanel)) {
            dialog3.skinningButton.doClick();
            return;
        }
        if (dialog3.lightButton.getName().equals(lastOpenedPanel)) {
            dialog3.lightButton.doClick();
            return;
        }
        if (dialog3.keymapButton.getName().equals(lastOpenedPanel)) {
            dialog3.keymapButton.doClick();
            return;
        }
        if (dialog3.midiButton.getName().equals(lastOpenedPanel)) {
            dialog3.midiButton.doClick();
            return;
        }
    }

    private JPanel createLeftPanel() {

        // The background picture is read from the classpath at a fixed resource path.
        Image img = Toolkit.getDefaultToolkit().createImage(getClass().getResource("/res/pics/setup/bg_leftPanel.png"));
        JPanel panel;
        panel = new ImageBackgroundPanel(this, img);
        panel.setOpaque(true);
        double px = 30;
        // A 90 pixel top row, then eight 30 pixel rows with one per navigation button, then the
        // remaining space.
        double size1[][] = {
            {TableLayout.FILL},
            {90, px, px, px, px, px, px, px, px, TableLayout.FILL}
        };
        panel.setLayout(new TableLayout(size1));
        // Blocks until the background image has finished loading; an interruption is only logged
        // and construction carries on.
        MediaTracker mt = new MediaTracker(panel);
        mt.addImage(img, 0);
        try {
            mt.waitForID(0);
        } catch (InterruptedException ex) {
            logger.log(Level.WARNING, "", ex);
        }

        // 145 pixels wide, matching the first column of the main layout.
        panel.setPreferredSize(new Dimension(145, 457));
        // Grouping makes the navigation buttons mutually exclusive, so at most one stays selected.
        ButtonGroup group = new ButtonGroup();
        guiButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='userinterface']/text"));
        guiButton.addActionListener(this);
        panel.add(guiButton, "0,1");
        group.add(guiButton);
        audioButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='audio']/text"));
        audioButton.addActionListener(this);
        panel.add(audioButton, "0,2");
        group.add(audioButton);
        mixingButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='mixing']/text"));
        mixingButton.addActionListener(this);
        panel.add(mixingButton, "0,3");
        group.add(mixingButton);
        skinningButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='skinning']/text"));
        skinningButton.addActionListener(this);
        panel.add(skinningButton, "0,4");
        group.add(skinningButton);
        talkOverButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='talkover']/text"));
        talkOverButton.addActionListener(this);
        panel.add(talkOverButton, "0,5");
        group.add(talkOverButton);
        keymapButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='keymap']/text"));
        keymapButton.addActionListener(this);
        panel.add(keymapButton, "0,6");
        group.add(keymapButton);
        midiButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='midicontroller']/text"));
        midiButton.addActionListener(this);
        panel.add(midiButton, "0,7");
        group.add(midiButton);
        lightButton = new NavigationButton(messageFactory.createMessageNew("setup/navigation/button[@id='lightcontroller']/text"));
        lightButton.addActionListener(this);
        panel.add(lightButton, "0,8");
        group.add(lightButton);
        return panel;
    }

    public final void actionPerformed(ActionEvent e) {
        // Only navigation buttons may fire this listener; any other source fails the cast.
        NavigationButton src = (NavigationButton) e.getSource();
        SetupDialog dialog = this;
        // Saved before the panel is built, so the constructor can reopen this card next time.
        SystemPreferences.getInstance().setSetupCard(src.getName());
        if (skinningButton.equals(src)) {
            // On the first click the panel is created and added to the card area; on later clicks
            // its initialize method refreshes the existing one. Each branch below follows the same
            // pattern, and the key passed to add must equal the key given to show.
            if (dialog.skinningOptions == null) {
                // The preference decides which of two skin panel kinds is built; the field's
                // PreferencesTab type holds either one.
                if (SystemPreferences.getInstance().isUM25()) {
                    dialog.skinningOptions = new SkinSettingsPanel();
                } else {
                    dialog.skinningOptions = new SkinChooserPanel();
                }
                dialog.cardPanel.add(new CardPanel(dialog.skinningOptions), "skinningOptions");
            } else {
                dialog.skinningOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "skinningOptions");
            return;
        }
        if (audioButton.equals(src)) {
            if (dialog.audioOptions == null) {
                dialog.audioOptions = new SoundSettingsPanel();
                dialog.cardPanel.add(new CardPanel(dialog.audioOptions), "audioOptions");
            } else {
                dialog.audioOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "audioOptions");
            return;
        }
        if (mixingButton.equals(src)) {
            if (dialog.mixingOptions == null) {
                dialog.mixingOptions = new MixingOptionsPanel();
                dialog.cardPanel.add(new CardPanel(dialog.mixingOptions), "mixingOptions");
            } else {
                dialog.mixingOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "mixingOptions");
            return;
        }
        if (talkOverButton.equals(src)) {
            if (this.talkOverOptions == null) {
                dialog.talkOverOptions = new VolumeSettingsPanel();
                dialog.cardPanel.add(new CardPanel(dialog.talkOverOptions), "talkOverOptionsPanel");
            } else {
                dialog.talkOverOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "talkOverOptionsPanel");
            return;
        }
        if (guiButton.equals(src)) {
            if (dialog.guiOptions == null) {
                dialog.guiOptions = new PreferencesPanel();
                dialog.cardPanel.add(new CardPanel(dialog.guiOptions), "guiOptions");
            } else {
                dialog.guiOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "guiOptions");
            return;
        }
        if (keymapButton.equals(src)) {
            if (dialog.keymapOptions == null) {
                dialog.keymapOptions = new KeyMappingPanel();
                dialog.cardPanel.add(new CardPanel(dialog.keymapOptions), "card.keymapOptions");
            } else {
                dialog.keymapOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "card.keymapOptions");
            return;
        }
        if (midiButton.equals(src)) {
            if (dialog.midiOptions == null) {
                dialog.midiOptions = new MidiOptionsPanel();
                dialog.cardPanel.add(new CardPanel(dialog.midiOptions), "midiOptionsPanel");
            } else {
                dialog.midiOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "midiOptionsPanel");
            return;
        }
        if (lightButton.equals(src)) {
            if (dialog.lightOptions == null) {
                dialog.lightOptions = new LightControllerPanel();
                dialog.cardPanel.add(new CardPanel(dialog.lightOptions), "lightOptionsPanel");
            } else {
                dialog.lightOptions.initialize();
            }
            ((CardLayout) dialog.cardPanel.getLayout()).show(dialog.cardPanel, "lightOptionsPanel");
            return;
        }
    }

    /**
     * @return the midiButton
     */
    public final NavigationButton getMidiButton() {
        return midiButton;
    }

    /**
     * Discards the changes of every opened options panel and closes the dialog.
     */
    static void discardSettings(SetupDialog dialog, boolean dispose) {
        // Panels that were never opened are still null and are skipped.
        if (dialog.audioOptions != null) {
            dialog.audioOptions.discardChanges();
        }
        if (dialog.guiOptions != null) {
            dialog.guiOptions.discardChanges();
        }
        if (dialog.mixingOptions != null) {
            dialog.mixingOptions.discardChanges();
        }
        if (dialog.keymapOptions != null) {
            dialog.keymapOptions.discardChanges();
        }
        if (dialog.midiOptions != null) {
            dialog.midiOptions.discardChanges();
        }
        if (dialog.talkOverOptions != null) {
            dialog.talkOverOptions.discardChanges();
        }
        if (dialog.skinningOptions != null) {
            dialog.skinningOptions.discardChanges();
        }
        if (dialog.lightOptions != null) {
            dialog.lightOptions.discardChanges();
        }
        dialog.dispose();
    }

    /**
     * Applies the changes of every opened options panel; closes the dialog if requested.
     */
    static void applySettings(SetupDialog dialog, boolean dispose) {
        // Panels are applied in a fixed order, audio first and light last, and unopened ones are
        // null and skipped.
        if (dialog.audioOptions != null) {
            dialog.audioOptions.applyChanges();
        }
        if (dialog.guiOptions != null) {
            dialog.guiOptions.applyChanges();
        }
        if (dialog.mixingOptions != null) {
            dialog.mixingOptions.applyChanges();
        }
        if (dialog.keymapOptions != null) {
            dialog.keymapOptions.applyChanges();
        }
        if (dialog.midiOptions != null) {
            dialog.midiOptions.applyChanges();
        }
        if (dialog.talkOverOptions != null) {
            dialog.talkOverOptions.applyChanges();
        }
        if (dialog.skinningOptions != null) {
            dialog.skinningOptions.applyChanges();
        }
        if (dialog.lightOptions != null) {
            dialog.lightOptions.applyChanges();
        }
        // With dispose false the dialog stays open after the changes are applied.
        if (dispose) {
            dialog.dispose();
        }
    }

    
    /**
     * Each options panel stays null until its navigation button is first clicked; package access
     * lets the static helpers reach them.
     */
    PreferencesTab skinningOptions;
    SoundSettingsPanel audioOptions;
    PreferencesPanel guiOptions;
    KeyMappingPanel keymapOptions;
    MidiOptionsPanel midiOptions;
    VolumeSettingsPanel talkOverOptions;
    MixingOptionsPanel mixingOptions;
    LightControllerPanel lightOptions;
    /**
     * Navigation buttons, created in createLeftPanel; their names are what the preferences store
     * as the setup card.
     */
    private NavigationButton guiButton;
    private NavigationButton skinningButton;
    private NavigationButton audioButton;
    private NavigationButton mixingButton;
    private NavigationButton talkOverButton;
    private NavigationButton keymapButton;
    private NavigationButton midiButton;
    private NavigationButton lightButton;
    /**
     * Set to the OK button while the button bar is built.
     */
    private JButton okButton;
    private MessageProvider messageFactory;
    private JPanel buttonPanel;
    private JPanel leftPanel;
    /**
     * Holds one card for each options panel opened so far.
     */
    private JPanel cardPanel;
    private Logger logger = Logger.getLogger(this.getClass().getName());
}
