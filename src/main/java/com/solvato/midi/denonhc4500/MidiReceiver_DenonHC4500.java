package com.solvato.midi.denonhc4500;

import solvato.ControllerHost;
import solvato.MidiControllerBase;

/**
 * Receiver of this controller: the universal MIDI map.
 */
public class MidiReceiver_DenonHC4500 extends MidiControllerBase {

    public MidiReceiver_DenonHC4500(ControllerHost host) {
        super(host);
    }
}
