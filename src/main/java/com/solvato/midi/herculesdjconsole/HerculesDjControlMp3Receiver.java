package com.solvato.midi.herculesdjconsole;

import solvato.ControllerHost;

public class HerculesDjControlMp3Receiver extends HerculesDjConsoleReceiver {

    public HerculesDjControlMp3Receiver(ControllerHost host) {
        super(host, "herculesdjcontrolmp3", 1);
    }
}
