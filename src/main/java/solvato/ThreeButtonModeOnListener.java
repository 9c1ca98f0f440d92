package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.midi.herculesdjconsole.HerculesDjConsoleControl;

final class ThreeButtonModeOnListener implements ItemListener {
    ThreeButtonModeOnListener(MidiDevice mixer) {
    }

    public final void itemStateChanged(ItemEvent evt) {
        HerculesDjConsoleControl.setThreeButtonMode(1);
    }
}
