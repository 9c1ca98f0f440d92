package com.solvato.midi.totalcontrol;

import solvato.ControllerHost;
import solvato.MidiControllerBase;

/**
 * Receiver of this controller: the universal MIDI map.
 */
public class TotalControlReceiver extends MidiControllerBase {

    public TotalControlReceiver(ControllerHost host) {
        super(host);
    }
}
