/*
 * Change listener created for one radio button, together with its MIDI device and device panel. On
 * each change event it reads whether the button is selected.
 */
package solvato;

import javax.sound.midi.MidiDevice;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RadioStateListener implements ChangeListener {
    
    private JRadioButton button;
    private MidiDevice device;
    private MidiDevicePanel panel;
    
    RadioStateListener(MidiDevicePanel panel,
                       JRadioButton button,
                       MidiDevice device) {
        this.panel=panel;
        this.button=button;
        this.device=device;
    }
    
    public final void stateChanged(ChangeEvent e) {
        this.button.isSelected();
    }
}
