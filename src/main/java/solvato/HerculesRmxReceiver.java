package solvato;

import com.solvato.midi.herculesdjconsole.HerculesDjConsoleReceiver;

public class HerculesRmxReceiver extends HerculesDjConsoleReceiver {

    public HerculesRmxReceiver(ControllerHost host) {
        super(host, "herculesrmx", 1);
    }
}
