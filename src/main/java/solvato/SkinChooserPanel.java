/*
 * Preferences tab that lists installed skins, shows a scaled preview and metadata for the selected
 * one, and applies it with a chosen color scheme. buildUi assembles the list, an info column and
 * the buttons, then calls reloadSkins. reloadSkins disables the controls, shows a spinner over the
 * list and runs a SkinReaderWorker. The static helpers loadSkins, selectActiveSkin and
 * enableControls work on a given panel's skins vector, list and combo. Selecting a skin goes
 * through valueChanged, which replaces the color scheme model, so a scheme can only be chosen
 * after a list selection. Adding, removing and refreshing all end in refreshList, which clears the
 * vector and reloads.
 */
package solvato;

import com.bley.java.io.FileOperations_HC;
import com.bley.profiling.ProfilerX;
import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.InfiniteProgressPanel;
import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.ColorScheme;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinScanner;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingworker.SwingWorker;

public final class SkinChooserPanel extends PreferencesTab implements ActionListener, ListSelectionListener
{
    JList skinList;
    /**
     * Holds SkinInfo entries; loadSkins replaces it with a freshly scanned vector, and
     * removeSelectedSkins deletes entries from it.
     */
    Vector skins;
    private MessageProvider messages;
    /**
     * Set only by applySelectedSkin and read by applyChanges; it stays null until a skin has been
     * applied.
     */
    private File selectedSkinDirectory;
    SystemPreferences preferences;
    private JLabel previewLabel;
    /**
     * Last skin shown in the info column, so that selecting the same skin again skips the preview
     * reload.
     */
    private SkinInfo currentSkin;
    private JTextField nameField;
    private JTextField descriptionField;
    private JTextField resolutionField;
    private JTextField licenceField;
    private JTextField copyrightField;
    private JTextField versionField;
    private JTextField authorField;
    Logger logger = Logger.getLogger(getClass().getName());
    private ShortcutButton2 applyButton;
    private ShortcutButton2 refreshButton;
    /**
     * Spinner laid over the skin list while a reload runs.
     */
    InfiniteProgressPanel loadingPanel;
    DefaultOverlayable overlayPanel;
    private ShortcutButton2 addSkinButton;
    private ShortcutButton2 removeSkinButton;
    JComboBox colorSchemeCombo;

    /**
     * The UI is built through the worker from startBuildWorker, and TaskDoneListener5 is given
     * this panel and observes the worker's property changes.
     */
    public SkinChooserPanel()
    {
        messages = MessageProvider.getSharedFactory();
        preferences = SystemPreferences.getInstance();
        SwingWorker worker = startBuildWorker();
        worker.addPropertyChangeListener(new TaskDoneListener5(this));
    }

    @Override
    protected void buildUi()
    {
        // A single cell fills the whole tab and holds the pane container.
        double[][] ps = { { TableLayout.FILL }, { TableLayout.FILL } };
        setLayout(new TableLayout(ps));

        PaneContainer pc = new PaneContainer();
        ThemedCollapsiblePane pane = new ThemedCollapsiblePane(pc);
        pane.setTitle(messages.createMessageNew("setup/skinning/l_available_skins/label"));
        pane.setLayout(new BorderLayout());

        JPanel panel = new FixedSizePanel(this);
        panel.setLayout(new BorderLayout());
        skinList = new SkinList();
        skinList.setOpaque(false);
        // The list starts disabled and is switched together with the buttons by
        // setControlsEnabled.
        skinList.setEnabled(false);
        skinList.setDragEnabled(false);
        skinList.setSelectionBackground(SkinManager.sandColor);
        skinList.setSelectionForeground(SkinManager.rgbBlack);
        skinList.setCellRenderer(new SkinListCellRenderer());
        skinList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        skinList.addListSelectionListener(this);
        skinList.addMouseListener(new PlaylistDoubleClickAdapter(this));

        loadingPanel = new SmallProgressPanel(this);
        loadingPanel.setOpaque(false);

        // The overlay puts loadingPanel over the scrolling list; reloadSkins makes it visible.
        overlayPanel = new DefaultOverlayable(new JScrollPane(skinList), loadingPanel);

        panel.add(overlayPanel, BorderLayout.CENTER);

        JPanel infoPanel = new JPanel();
        // One 150-pixel column. Row 0 holds the preview, then groups of a 10-pixel gap, a caption
        // row and a value row repeat, so group k has its caption at 3k+2 and its field at 3k+3.
        // For example, the color scheme caption sits at row 2 with its combo at row 3, and the
        // name caption at row 5 with its field at row 6.
        double[][] ps2 = { { 150 },
                { -3, 10, -3, -3, 10, -3, -3, 10, -3, -3, 10, -3, -3, 10, -3, -3, 10, -3, -3, 10, -3, -3, 10, -3, -3 } };
        infoPanel.setLayout(new TableLayout(ps2));
        // The fixed 150 by 100 size becomes the preferred size, so the EAST slot of the
        // BorderLayout keeps the column at 150 pixels.
        infoPanel.setSize(150, 100);
        infoPanel.setPreferredSize(infoPanel.getSize());
        previewLabel = new JLabel();

        infoPanel.add(previewLabel, "0,0");
        infoPanel.add(new SkinnedPanel("Color Scheme"), "0,2");
        colorSchemeCombo = new JComboBox();
        infoPanel.add(colorSchemeCombo, "0,3");

        infoPanel.add(
                new SkinnedPanel(messages.createMessageNew("setup/skinning/jlabel[@id='name']/text")),
                "0,5");
        nameField = createReadOnlyField();
        infoPanel.add(nameField, "0,6");

        infoPanel.add(
                new SkinnedPanel(messages.createMessageNew("setup/skinning/jlabel[@id='description']/text")),
                "0,8");
        descriptionField = createReadOnlyField();
        infoPanel.add(descriptionField, "0,9");

        infoPanel.add(
                new SkinnedPanel(messages.createMessageNew("setup/skinning/jlabel[@id='resolution']/text")),
                "0,11");
        resolutionField = createReadOnlyField();
        infoPanel.add(resolutionField, "0,12");

        infoPanel.add(
                new SkinnedPanel(messages.createMessageNew("setup/skinning/jlabel[@id='version']/text")),
                "0,14");
        versionField = createReadOnlyField();
        infoPanel.add(versionField, "0,15");

        infoPanel.add(
                new SkinnedPanel(messages.createMessageNew("setup/skinning/jlabel[@id='licence']/text")),
                "0,17");
        licenceField = createReadOnlyField();
        licenceField.setForeground(SkinManager.redOrange);
        infoPanel.add(licenceField, "0,18");

        infoPanel.add(
                new SkinnedPanel(messages.createMessageNew("setup/skinning/jlabel[@id='author']/text")),
                "0,20");
        authorField = createReadOnlyField();
        infoPanel.add(authorField, "0,21");

        infoPanel.add(
                new SkinnedPanel(messages.createMessageNew("setup/skinning/jlabel[@id='copyright']/text")),
                "0,23");
        copyrightField = createReadOnlyField();
        infoPanel.add(copyrightField, "0,25");

        panel.add(infoPanel, BorderLayout.EAST);

        pane.add(panel, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        pane.add(buttonPanel, BorderLayout.SOUTH);
        applyButton = new ShortcutButton2();
        messages.updateJButtonNew(applyButton, "setup/skinning/jbutton[@id='apply_skin']");

        // Apply stays off until valueChanged accepts a selected skin.
        applyButton.setEnabled(false);

        applyButton.addActionListener(this);
        // These command strings are what actionPerformed dispatches on.
        applyButton.setActionCommand("b_applySkin");
        buttonPanel.add(applyButton);

        refreshButton = new ShortcutButton2();
        messages.updateJButtonNew(refreshButton, "setup/skinning/jbutton[@id='refresh_list']");
        refreshButton.addActionListener(this);
        refreshButton.setActionCommand("b_refreshList");
        buttonPanel.add(refreshButton);

        addSkinButton = new ShortcutButton2("add skin...");
        messages.updateJButtonNew(addSkinButton, "general/dialogs/jdialog[@id='add_skins']/jbutton[@id='add_skins']");
        addSkinButton.addActionListener(this);
        addSkinButton.setActionCommand("addSkin");
        buttonPanel.add(addSkinButton);

        removeSkinButton = new ShortcutButton2("remove skin...");
        messages.updateJButtonNew(removeSkinButton, "general/dialogs/jdialog[@id='add_skins']/jbutton[@id='remove_skins']");
        removeSkinButton.addActionListener(this);
        removeSkinButton.setActionCommand("removeSkin");
        buttonPanel.add(removeSkinButton);


        pane.setCollapsed(false);

        pc.add(pane);


        add(pc, "0,0");

        // The first load runs last, once the list, overlay and buttons exist, because reloadSkins
        // uses all of them.
        reloadSkins();
    }

    private void reloadSkins()
    {
        // The stopwatch is handed to the worker along with this panel.
        ProfilerX stopwatch = new ProfilerX(true);
        SwingWorker worker = new SkinReaderWorker(this, stopwatch);
        // Controls are disabled and the spinner shown before the worker starts, so the list and
        // buttons cannot be used while the skins are re-read.
        setControlsEnabled(false);
        loadingPanel.start();
        overlayPanel.setOverlayVisible(true);
        worker.execute();
    }

    /**
     * All five controls switch together; enabling also turns apply on, even when nothing is
     * selected.
     */
    final void setControlsEnabled(boolean enabled)
    {
        if (!enabled)
        {
            skinList.setEnabled(false);
            addSkinButton.setEnabled(false);
            removeSkinButton.setEnabled(false);
            refreshButton.setEnabled(false);
            applyButton.setEnabled(false);
        }
        else
        {
            skinList.setEnabled(true);
            addSkinButton.setEnabled(true);
            removeSkinButton.setEnabled(true);
            refreshButton.setEnabled(true);
            applyButton.setEnabled(true);
        }
    }

    /**
     * Produces a ContextMenuTextField that cannot be edited, used for every metadata value in the
     * info column.
     */
    private static JTextField createReadOnlyField()
    {
        JTextField field = new ContextMenuTextField();
        field.setEditable(false);
        return field;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Apply and refresh share one if-else chain, while add and remove are separate checks; the
        // command strings differ, so at most one branch runs per event.
        String command = e.getActionCommand();
        if ("b_applySkin".equals(command))
        {
            applySelectedSkin();
        }
        else if ("b_refreshList".equals(command))
        {
            refreshList();
        }
        if ("addSkin".equals(command))
        {
            // Each chosen file is copied into the default skin directory under its own name,
            // followed by one list refresh. A null result from the chooser leaves the list
            // untouched.
            File targetDirectory = new File(SystemPreferences.getInstance().getSkinDefaultDirectory());
            File[] files = SkinFileChooser.getSharedInstance().chooseFiles();
            if (files != null)
            {
                for (File source : files)
                {
                    FileOperations_HC.copyFile(source, new File(targetDirectory.getAbsolutePath().concat(
                            File.separator).concat(source.getName())));
                }
                refreshList();
            }
        }
        if ("removeSkin".equals(command))
        {
            removeSelectedSkins();
        }
    }

    private void refreshList()
    {
        // The old vector is emptied before the worker builds a new one.
        skins.clear();
        reloadSkins();
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Returns early when the list is not built yet, the selection was cleared, or the same
        // skin was selected again.
        if (skinList == null) { return; }

        Object selectedValue = skinList.getSelectedValue();

        if (selectedValue == null) { return; }

        SkinInfo skin = (SkinInfo) selectedValue;

        if (skin.equals(currentSkin)) { return; }

        // Apply is first enabled, then disabled by edition: basic rejects skins with a preview
        // image, free rejects skins with a preview image or an alpha channel, and home rejects
        // skins without a shadow image.
        applyButton.setEnabled(true);

        if ((NativePlayer.isBasic() && skin.hasPreviewImage())
                || (NativePlayer.isFree() && (skin.hasPreviewImage() || skin.hasAlphaChannel()))
                || (NativePlayer.isHome() && !skin.hasShadowImage()))
        {
            applyButton.setEnabled(false);
        }

        this.currentSkin = skin;

        URL url = skin.getUrl();

        ImageIcon fullPreviewImage = new ImageIcon(url);

        // A height of -1 keeps the aspect ratio, so a 600 by 400 preview becomes 150 by 100.
        ImageIcon smallerPreviewImage = new ImageIcon(fullPreviewImage.getImage().getScaledInstance(150, -1,
                Image.SCALE_SMOOTH));

        previewLabel.setIcon(smallerPreviewImage);
        nameField.setText(skin.getName4());
        versionField.setText(skin.getAuthor());
        licenceField.setText(skin.getComment());
        descriptionField.setText(skin.getVersion());
        authorField.setText(skin.getHomepage());
        copyrightField.setText(skin.getContact());
        resolutionField.setText(skin.getType());

        // Replacing the model drops any earlier scheme selection; the combo now lists only this
        // skin's schemes.
        colorSchemeCombo.setModel(new DefaultComboBoxModel(skin.getItems()));
    }

    @Override
    public void applyChanges()
    {
        // Stores the directory only if apply was used. discardChanges has nothing to undo because
        // applySelectedSkin already writes preferences.
        if (selectedSkinDirectory != null)
        {
            this.preferences.setSkin(selectedSkinDirectory);
        }
    }

    @Override
    public void discardChanges()
    {}

    /**
     * Needs a selected list value and a selected combo item, because both are cast and
     * dereferenced. The directory is recorded before the try, so applyChanges can store it even
     * when the URL conversion throws.
     */
    final void applySelectedSkin()
    {
        selectedSkinDirectory = ((SkinInfo) skinList.getSelectedValue()).getFile();
        try
        {
            ColorScheme selectedItem = (ColorScheme) colorSchemeCombo.getSelectedItem();
            // The skin is applied live with the chosen scheme id and then saved as the preferred
            // skin; on a malformed URL neither happens and only a warning is logged.
            SkinManager.getInstance().applySkin(selectedSkinDirectory.toURL(), selectedItem.getSchemeId());
            SystemPreferences.getInstance().setSkin(selectedSkinDirectory);
        }
        catch (MalformedURLException e)
        {
            logger.log(Level.WARNING, "", e); //$NON-NLS-1$
        }
    }

    private void removeSelectedSkins()
    {
        String message = messages.createMessageNew("general/dialogs/jdialog[@id='remove_skins_confirmation']/message"); //$NON-NLS-1$
        String title = messages.createMessageNew("general/dialogs/jdialog[@id='remove_skins_confirmation']/title"); //$NON-NLS-1$
        // Nothing is deleted unless the user answers YES.
        int answer = MessageDialog.showTypedDialog(MainWindow2.getInstance(), message, title,
                JOptionPane.YES_NO_OPTION);
        boolean canDeleteSystemFile;
        if (answer == JOptionPane.YES_OPTION)
        {
            Object[] selectedValues = skinList.getSelectedValues();
            canDeleteSystemFile = true;
            for (Object selectedValue : selectedValues)
            {
                SkinInfo ski = (SkinInfo) selectedValue;
                File skinFile = ski.getFile();
                if (skinFile != null && skinFile.exists())
                {
                    boolean success = skinFile.delete();
                    // The flag accumulates through &=. Once one delete fails it stays false, so
                    // that file and every later existing file are also marked with deleteOnExit.
                    canDeleteSystemFile &= success;
                    if (!canDeleteSystemFile)
                    {
                        skinFile.deleteOnExit();
                    }
                }
                // The entry leaves the vector whether or not its file existed or was deleted.
                skins.remove(ski);
            }
            if (!canDeleteSystemFile)
            {
                String messageOnRemoveSkinFailure = messages
                        .createMessageNew("general/dialogs/jdialog[@id='remove_skins_confirmation']/error_message"); //$NON-NLS-1$
                String messageTitleOnRemoveSkinFailure = messages.createMessageNew("general/msg_error"); //$NON-NLS-1$
                // The error dialog is parented to the first frame returned by getFrames.
                MessageDialog.showPlainDialog(JFrame.getFrames()[0], messageTitleOnRemoveSkinFailure,
                        messageOnRemoveSkinFailure);
            }
            // Rescans the directory so the list matches the disk.
            refreshList();
        }
    }

    @Override
    public void initialize()
    {
        // Makes Enter trigger apply, but only once the tab has a root pane.
        if (getRootPane() != null)
        {
            getRootPane().setDefaultButton(applyButton);
        }
    }

    /**
     * The loader's active URL is captured before the default directory is scanned, and the old
     * vector is emptied before the new one is stored on the panel.
     */
    static void loadSkins(SkinChooserPanel panel)
    {
        SkinLoader location = SkinLoader.getInstance();
        URL url = location.getSkinUrl();
        File skinDirectory = new File(SystemPreferences.getInstance().getSkinDefaultDirectory());
        if (panel.skins != null)
        {
            panel.skins.clear();
            panel.skins = null;
        }
        panel.skins = SkinScanner.listSkins(skinDirectory);
        // put back the skin URL that was active before reading the directory
        location.tryLoad(url);
    }

    static void selectActiveSkin(SkinChooserPanel panel)
    {
        if (panel.skins != null)
        {
            // Each skin file is turned into a URL and compared with the loader's active URL by
            // file part only.
            for (SkinInfo skin : (Vector<SkinInfo>) panel.skins)
            {
                try
                {
                    URL url = skin.getFile().getAbsoluteFile().toURL();
                    URL activeUrl = SkinLoader.getInstance().getSkinUrl();
                    if (!activeUrl.getFile().equals(url.getFile()))
                    {
                        continue;
                    }
                    // setSelectedValue fires valueChanged, which loads this skin's schemes into
                    // the combo; only after that can the saved scheme be selected.
                    panel.skinList.setSelectedValue(skin, true);
                    for (Object item : skin.getItems())
                    {
                        ColorScheme scheme = (ColorScheme) item;
                        // The scheme id is matched against the saved preference; if several
                        // schemes match, the last one stays selected.
                        if (scheme.getSchemeId().equals(panel.preferences.getSkinColorScheme()))
                        {
                            panel.colorSchemeCombo.setSelectedItem(scheme);
                        }
                    }
                    panel.updateUI();
                    // Stops at the first matching skin; a malformed URL is logged and the loop
                    // moves on to the next skin.
                    return;
                }
                catch (MalformedURLException e)
                {
                    panel.logger.log(Level.WARNING, "", e); //$NON-NLS-1$
                }
            }
        }
    }

    static void enableControls(SkinChooserPanel panel, boolean enabled)
    {
        panel.setControlsEnabled(true);
    }
}
