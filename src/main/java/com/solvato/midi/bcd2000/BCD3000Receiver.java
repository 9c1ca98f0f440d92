package com.solvato.midi.bcd2000;

import solvato.ControllerHost;
import solvato.MidiControllerBase;

/**
 * Receiver of this controller: the universal MIDI map.
 */
public class BCD3000Receiver extends MidiControllerBase {

    public BCD3000Receiver(ControllerHost host) {
        super(host);
    }
}
