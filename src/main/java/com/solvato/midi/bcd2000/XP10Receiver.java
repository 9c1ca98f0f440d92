package com.solvato.midi.bcd2000;

import solvato.ControllerHost;
import solvato.MidiControllerBase;

/**
 * Receiver of this controller: the universal MIDI map.
 */
public class XP10Receiver extends MidiControllerBase {

    public XP10Receiver(ControllerHost host) {
        super(host);
    }
}
