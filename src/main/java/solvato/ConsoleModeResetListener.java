package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ConsoleModeResetListener implements ItemListener {

    ConsoleModeResetListener(ConsoleModePanel panel) {
    }

    public final void itemStateChanged(ItemEvent e) {
        // switch the console to mode 0
        Mixer.setConsoleMode(0);
    }
}
