package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.midi.MidiPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;

/**
 * The MIDI page of the setup dialog: the MIDI input device and the controller whose mapping it uses.
 */
public final class MidiOptionsPanel extends PreferencesTab {

    private MessageProvider messages = MessageProvider.getSharedFactory();
    private MidiPreferences preferences = MidiPreferences.getInstance();
    private Logger logger = Logger.getLogger(getClass().getName());

    private Vector devices = new Vector();
    private AntialiasedComboBox deviceCombo;
    private AntialiasedComboBox controllerCombo;

    public MidiOptionsPanel() {
        startBuildWorker();
    }

    @Override
    protected final void buildUi() {
        setLayout(new BorderLayout());
        PaneContainer panes = new PaneContainer();
        ThemedCollapsiblePane pane = new ThemedCollapsiblePane(panes);
        pane.setTitle(messages.createMessageNew("setup/midi/jlabel[@id='headline']/text"));
        if (!NativePlayer.isFeatureAvailable(4)) {
            pane.setTitle(pane.getTitle() + " (ONLY " + "MixStudio Pro".toUpperCase() + ")");
        }
        double[][] sizes = {{-2.0D, 15.0D, -1.0D}, {-2.0D, -2.0D}};
        pane.setLayout(new TableLayout(sizes));

        Vector names = new Vector();
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
            try {
                MidiDevice device = MidiSystem.getMidiDevice(info);
                if (device.getMaxTransmitters() != 0) {
                    devices.add(device);
                    names.add(info.getName());
                }
            } catch (MidiUnavailableException e) {
                logger.log(Level.WARNING, "", e);
            }
        }
        pane.add(new AntialiasedLabel(messages.createMessageNew("setup/midi/jlabel[@id='input_device']/text")), "0,0");
        deviceCombo = new AntialiasedComboBox(names);
        pane.add(deviceCombo, "2,0");
        pane.add(new AntialiasedLabel(messages.createMessageNew("setup/midi/jlabel[@id='controller']/text")), "0,1");
        controllerCombo = new AntialiasedComboBox(MidiReceiverType.copyValues());
        pane.add(controllerCombo, "2,1");
        if (!NativePlayer.isFeatureAvailable(4)) {
            deviceCombo.setEnabled(false);
            controllerCombo.setEnabled(false);
        }
        pane.setPaneExpanded(true);
        panes.addPane(pane);
        add(panes, BorderLayout.CENTER);
        discardChanges();
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void applyChanges() {
        if (controllerCombo == null || !NativePlayer.isFeatureAvailable(4)) {
            return;
        }
        int deviceIndex = deviceCombo.getSelectedIndex();
        preferences.midi_setManualMidiDeviceIndex(deviceIndex);
        preferences.setMidiInputDevice(deviceIndex >= 0 ? (MidiDevice) devices.get(deviceIndex) : null);
        int controllerIndex = controllerCombo.getSelectedIndex();
        preferences.midi_setManualMidiMapIndex(controllerIndex);
        preferences.setMidiController(controllerIndex >= 0 ? ((MidiReceiverType) controllerCombo.getSelectedItem()).getReceiverClass() : null);
        ControllerHost.getInstance().removeControlSurfaces();
        ControllerHost.getInstance().initControlSurfaces();
    }

    @Override
    public final void discardChanges() {
        if (controllerCombo == null) {
            return;
        }
        int deviceIndex = preferences.midi_getManualMidiDeviceIndex();
        if (deviceIndex < deviceCombo.getItemCount()) {
            deviceCombo.setSelectedIndex(deviceIndex);
        }
        int controllerIndex = preferences.midi_getManualMidiMapIndex();
        if (controllerIndex < controllerCombo.getItemCount()) {
            controllerCombo.setSelectedIndex(controllerIndex);
        }
    }
}
