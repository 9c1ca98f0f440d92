/*
 * Button listener that moves player 2's tempo slider down by Mixer.speedStep. A step of 0.5 shifts
 * it by -0.5.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReverseSpeedListener implements ActionListener {
    
    private Mixer mixer;
    
    ReverseSpeedListener(Mixer mixer) {
        this.mixer=mixer;
    }
    
    public final void actionPerformed(ActionEvent e) {
        this.mixer.getSoundPlayerPanelByPlayerID(2).getTempoSlider().shift(-1.0f*Mixer.speedStep);
    }
}
