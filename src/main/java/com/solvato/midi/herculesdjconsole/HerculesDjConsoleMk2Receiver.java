package com.solvato.midi.herculesdjconsole;

import solvato.ControllerHost;

public class HerculesDjConsoleMk2Receiver extends HerculesDjConsoleReceiver {

    public HerculesDjConsoleMk2Receiver(ControllerHost host) {
        super(host, "herculesdjconsolemk2", 1);
    }
}
