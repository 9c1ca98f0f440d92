package com.solvato.midi.xponent;

import solvato.ControllerHost;
import solvato.MidiControllerBase;

/**
 * Receiver of this controller: the universal MIDI map.
 */
public class XponentReceiver extends MidiControllerBase {

    public XponentReceiver(ControllerHost host) {
        super(host);
    }
}
