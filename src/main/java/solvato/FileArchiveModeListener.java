package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FileArchiveModeListener implements ItemListener {

    FileArchiveModeListener(ConsoleModePanel panel) {
    }

    public final void itemStateChanged(ItemEvent e) {
        // switch the console to mode 1
        Mixer.setConsoleMode(1);
    }
}
