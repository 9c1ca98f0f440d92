package solvato;

import java.util.logging.Logger;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Lists the MIDI devices of the system, one radio button each.
 */
final class MidiDevicePanel extends JPanel {

    MidiDevicePanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        ButtonGroup group = new ButtonGroup();
        MidiDevice.Info[] infos = MidiSystem.getMidiDeviceInfo();
        for (int i = 0; i < infos.length; i++) {
            try {
                MidiDevice device = MidiSystem.getMidiDevice(infos[i]);
                JRadioButton button = new JRadioButton(infos[i].getName());
                button.addChangeListener(new RadioStateListener(this, button, device));
                group.add(button);
                add(button);
            } catch (MidiUnavailableException e) {
                Logger.getLogger(getClass().getName()).info("MIDI device not available: " + infos[i].getName());
            }
        }
    }
}
