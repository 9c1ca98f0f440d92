package solvato;

import com.solvato.preferences.midi.MidiPreferences;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;

/**
 * Connects the MIDI controller chosen in the settings: opens its input device and hands
 * the messages to the receiver of its type; the controller's output device takes the LEDs.
 */
public final class ControllerHost {

    private static ControllerHost instance;

    private Logger logger = Logger.getLogger(getClass().getName());
    private MidiDevice inputDevice;
    private MidiDevice outputDevice;
    private Transmitter transmitter;
    private Receiver midiOut;
    private MidiActionReceiver receiver;

    public static synchronized ControllerHost getInstance() {
        if (instance == null) {
            instance = new ControllerHost();
        }
        return instance;
    }

    private ControllerHost() {
    }

    /**
     * Finds a MIDI device by the name of its info: one that sends (an input port) or,
     * when output is true, one that receives (an output port).
     */
    public static MidiDevice getDeviceByName(String name, boolean output) {
        MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
        for (int i = 0; i < infos.length; i++) {
            if (!infos[i].getName().equals(name)) {
                continue;
            }
            try {
                MidiDevice device = MidiSystem.getMidiDevice(infos[i]);
                if (output ? device.getMaxReceivers() != 0 : device.getMaxTransmitters() != 0) {
                    return device;
                }
            } catch (MidiUnavailableException e) {
                Logger.getLogger(ControllerHost.class.getName()).info("MIDI device not available: " + name);
            }
        }
        return null;
    }

    /**
     * The device name of a controller type (the MidiReceiverType constant's name), lower case.
     */
    public String resolveName(String key) {
        for (MidiReceiverType type : MidiReceiverType.copyValues()) {
            if (type.name().equals(key)) {
                return type.toString().toLowerCase();
            }
        }
        return key.toLowerCase();
    }

    /**
     * The console mode buttons of the deck's MIDI card.
     */
    public ConsoleModePanel getConsoleController() {
        return DualSoundPlayer.getInstance().getBalanceControl().getWaitListPanel().getMidiPanel();
    }

    /**
     * The controller's output port (LEDs), null when there is none.
     */
    public Receiver getMidiOut() {
        return midiOut;
    }

    /**
     * Opens the MIDI input device of the settings and connects the receiver of the chosen controller type.
     */
    public void initControlSurfaces() {
        MidiPreferences prefs = MidiPreferences.getInstance();
        inputDevice = prefs.getMidiInputDevice();
        String receiverClass = prefs.getMidiConfiguration();
        if (inputDevice == null || receiverClass.equals("")) {
            logger.info("No MIDI controller configured");
            return;
        }
        try {
            inputDevice.open();
            transmitter = inputDevice.getTransmitter();
            outputDevice = getDeviceByName(inputDevice.getDeviceInfo().getName(), true);
            if (outputDevice != null) {
                outputDevice.open();
                midiOut = outputDevice.getReceiver();
            }
            receiver = (MidiActionReceiver) Class.forName(receiverClass)
                    .getConstructor(ControllerHost.class).newInstance(this);
            transmitter.setReceiver(receiver);
            logger.info("MIDI controller " + receiverClass + " on " + inputDevice.getDeviceInfo().getName());
        } catch (MidiUnavailableException e) {
            logger.log(Level.WARNING, "MIDI device not available", e);
            removeControlSurfaces();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Couldn't create MIDI controller " + receiverClass, e);
            removeControlSurfaces();
        }
    }

    /**
     * Disconnects the controller and closes its devices.
     */
    public void removeControlSurfaces() {
        if (transmitter != null) {
            transmitter.close();
            transmitter = null;
        }
        if (receiver != null) {
            receiver.close();
            receiver = null;
        }
        if (midiOut != null) {
            midiOut.close();
            midiOut = null;
        }
        if (outputDevice != null) {
            outputDevice.close();
            outputDevice = null;
        }
        if (inputDevice != null) {
            inputDevice.close();
            inputDevice = null;
        }
    }

    public void shutdown() {
        removeControlSurfaces();
    }
}
