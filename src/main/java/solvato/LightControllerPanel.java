/*
 * Preferences tab for a light controller: a chooser with a single controller entry, fields for
 * host and port, an enable switch and a read-only log area. Values come from LightPreferences when
 * the UI is built or changes are discarded. applyChanges writes them back only when NativePlayer
 * reports feature 4; without that feature, titles get an edition marker and setControlsEnabled
 * disables the inputs. setMadrixActive adds the shared remote client as a player state listener
 * and starts a connection worker, or removes the client when disabled.
 */
package solvato;

import com.solvato.preferences.LightPreferences;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.model.audio.NativePlayer;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.jdesktop.swingworker.SwingWorker;

/**
 *  Configuration panel for the light controller.
 */
public final class LightControllerPanel extends PreferencesTab
{
    /**
     * Shared message source for every title, label and log text in this tab.
     */
    MessageProvider messages;
    private AntialiasedComboBox controllerCombo;
    private ContextMenuTextField hostField;
    LabeledButton enableCheckBox;
    private ContextMenuTextField portField;
    AntialiasedTextArea logArea;
    private Logger logger = Logger.getLogger(this.getClass().getName());

    public LightControllerPanel()
    {
        super();
        this.messages = MessageProvider.getSharedFactory();
        // The worker from startBuildWorker gets a TaskDoneRefresher that listens for its property
        // changes.
        SwingWorker task = this.startBuildWorker();
        task.addPropertyChangeListener(new TaskDoneRefresher(this));
    }

    @Override
    protected final void buildUi()
    {
        this.setLayout(new BorderLayout());
        final PaneContainer container = new PaneContainer();
        ThemedCollapsiblePane topPanel;
        topPanel = new ThemedCollapsiblePane(container);
        topPanel.setTitle(this.messages.createMessageNew("setup/lightcontroller/label[@id='headline_lightcontroller']/text"));
        // Without feature 4, the title gets a suffix naming the edition that is required.
        if (!NativePlayer.isFeatureAvailable(4))
        {
            topPanel.setTitle(topPanel.getTitle() + " (ONLY " + "MixStudio Pro".toUpperCase() + ")");
        }
        // The first array holds column sizes, 10 px margins around a fill column (-1); the second
        // holds one row of preferred height (-2).
        double rows[][] =
        {
            {
                10.0f,
                -1.0f,
                10.0f
            },
            {
                -2f
            }
        };
        TableLayout layout = new TableLayout(rows);
        layout.setVGap(3);
        topPanel.setLayout(layout);
        // This icon is the chooser's only item, so index 0 is the only valid selection.
        ImageIcon icon1 = new ImageIcon(this.getClass().getResource("/res/pics/light/madrix_logo.png"));
        icon1.setDescription("MADRIX lighting control software");
        ImageIcon icon[] =
        {
            icon1
        };
        this.controllerCombo = new AntialiasedComboBox(icon);
        this.controllerCombo.setRenderer(new IconComboRenderer());
        // The stored index is applied only when it is below the item count, which with one item
        // means only 0.
        int selected2 = LightPreferences.getInstance().getLightController();
        if (selected2 < this.controllerCombo.getItemCount())
        {
            this.controllerCombo.setSelectedItem(selected2);
        }
        topPanel.add(this.controllerCombo, "1,0");
        topPanel.setCollapsed(false);
        container.add(topPanel);

        ThemedCollapsiblePane lightPanel;
        lightPanel = new ThemedCollapsiblePane(container);
        lightPanel.setTitle(this.messages.createMessageNew("setup/lightcontroller/label[@id='headline_preferences']/text"));
        if (!NativePlayer.isFeatureAvailable(4))
        {
            lightPanel.setTitle(lightPanel.getTitle() + " (ONLY " + "MixStudio Pro".toUpperCase() + ")");
        }
        // Eight rows: host label, host field, port label, port field, a 15 px gap, the enable
        // switch, a 15 px gap and the log area; all rows except the gaps take their preferred
        // height.
        double rows2[][] =
        {
            {
                10.0f,
                -1.0f,
                10.0f
            },
            {
                -2f, -2f, -2f, -2f, 15f, -2f, 15f, -2f
            }
        };
        layout = new TableLayout(rows2);
        layout.setVGap(3);
        lightPanel.setLayout(layout);
        AntialiasedLabel label = new AntialiasedLabel(this.messages.createMessageNew("setup/lightcontroller/label[@id='host']/text"));
        lightPanel.add(label, "1,0");
        this.hostField = new ContextMenuTextField(LightPreferences.getInstance().getMadrixHost());
        lightPanel.add(this.hostField, "1,1");
        label = new AntialiasedLabel(this.messages.createMessageNew("setup/lightcontroller/label[@id='port']/text"));
        lightPanel.add(label, "1,2");
        // The port is shown as text and parsed back to a number in applyChanges.
        this.portField = new ContextMenuTextField(String.valueOf(LightPreferences.getInstance().getMadrixPort()));
        lightPanel.add(this.portField, "1,3");
        this.enableCheckBox = new LabeledButton();
        this.messages.updateJCheckBoxNew(this.enableCheckBox, "setup/lightcontroller/jcheckbox[@id='enable']");
        this.enableCheckBox.addItemListener(new MixerCheckListener(this));
        lightPanel.add(this.enableCheckBox, "1,5");
        this.logArea = new AntialiasedTextArea();
        this.logArea.setWrapStyleWord(true);
        this.logArea.setLineWrap(true);
        // The log area is five rows tall, wraps at word boundaries and cannot be edited; it shows
        // messages such as the no-connection text.
        this.logArea.setRows(5);
        this.logArea.setEditable(false);
        lightPanel.add(this.logArea, "1,7");
        lightPanel.setCollapsed(false);
        container.add(lightPanel);
        this.add(container, BorderLayout.CENTER);
    }

    /**
     * Switches all four inputs on or off by feature 4; the log area is left unchanged.
     */
    public final void setControlsEnabled()
    {
        if (!NativePlayer.isFeatureAvailable(4))
        {
            this.controllerCombo.setEnabled(false);
            this.enableCheckBox.setEnabled(false);
            this.hostField.setEnabled(false);
            this.portField.setEnabled(false);
        }
        else
        {
            this.hostField.setEnabled(true);
            this.portField.setEnabled(true);
            this.controllerCombo.setEnabled(true);
            this.enableCheckBox.setEnabled(true);
        }
    }

    @Override
    public final void applyChanges()
    {
        // Nothing is saved without feature 4. Otherwise the enable state, host, port and
        // controller index are saved in that order.
        if (NativePlayer.isFeatureAvailable(4))
        {
            LightPreferences.getInstance().setMadrixEnabled(this.enableCheckBox.isSelected());
            LightPreferences.getInstance().setMadrixHost(this.hostField.getText());
            try
            {
                // A non-numeric port such as "abc" is logged and skipped, so the stored port stays
                // as it was while the other values are still saved.
                LightPreferences.getInstance().setMadrixPort(Integer.valueOf(this.portField.getText()));
            }
            catch (NumberFormatException ex)
            {
                this.logger.log(Level.WARNING, "", ex);
            }
            LightPreferences.getInstance().setLightController(this.controllerCombo.getSelectedIndex());

        }
    }

    @Override
    public final void discardChanges()
    {
        // Reloads the stored values into the inputs; unlike applyChanges, this does not check
        // feature 4.
        this.controllerCombo.setSelectedItem(LightPreferences.getInstance().getLightController());
        this.hostField.setText(LightPreferences.getInstance().getMadrixHost());
        this.portField.setText(String.valueOf(LightPreferences.getInstance().getMadrixPort()));
        this.enableCheckBox.setSelected(LightPreferences.getInstance().isMadrixEnabled());
    }

    @Override
    public final void initialize()
    {
    }

    /**
     * Registers the light controller and connects in the background when enabled,
     * unregisters it otherwise.
     */
    static void setMadrixActive(LightControllerPanel panel, boolean enabled)
    {
        // Pending edits in the fields are saved before the connection worker starts.
        if (enabled)
        {
            MadrixRemoteClient controller = MadrixRemoteClient.getInstance();
            PlayerStateNotifier.getInstance().addListener(controller);
            panel.applyChanges();
            // Only a failure to start the worker is caught here; the log then shows the
            // no-connection message and the enable switch is cleared.
            try
            {
                new MadrixConnectWorker(panel).execute();
                return;
            }
            catch (Exception ex)
            {
                panel.logArea.setText(panel.messages.createMessageNew("setup/lightcontroller/label[@id='no_connection']/text"));
                panel.enableCheckBox.setSelected(false);
                return;
            }
        }
        // When disabled, the shared client is removed from player state notifications.
        MadrixRemoteClient controller = MadrixRemoteClient.getInstance();
        PlayerStateNotifier.getInstance().removeListener(controller);
    }
}
