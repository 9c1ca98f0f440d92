/*
 * Button listener that switches the dual sound player panel to its card named "card.midi".
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadMidiCardListener implements ActionListener {
    
    private DualSoundPlayerPanel panel;
    
    LoadMidiCardListener(DualSoundPlayerPanel panel) {
        this.panel=panel;
    }
    
    public final void actionPerformed(ActionEvent e) {
        this.panel.showCard("card.midi");
    }
}
