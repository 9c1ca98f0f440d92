package com.solvato.midi.herculesdjconsole;

import java.util.logging.Logger;

import javax.swing.ActionMap;

import solvato.ControllerHost;
import solvato.HerculesKeyMap;
import solvato.MidiActionReceiver;
import solvato.Mixer;

/**
 * Receiver of the Hercules DJ Console: its key map and the control surface's actions.
 */
public class HerculesDjConsoleReceiver extends MidiActionReceiver {

    public static final String deviceName = "Hercules DJ Console";

    public HerculesDjConsoleReceiver(ControllerHost host) {
        this(host, "herculesdjconsole", 0);
    }

    protected HerculesDjConsoleReceiver(ControllerHost host, String mapName, int deviceType) {
        this.logger = Logger.getLogger(getClass().getName());
        this.handler = host;
        this.keyMap = new HerculesKeyMap(mapName);
        this.actionMap = new Mixer(host.getMidiOut(), deviceType).getActionMap();
    }

    public ActionMap getActionMap() {
        return this.actionMap;
    }

    public void close() {
    }
}
