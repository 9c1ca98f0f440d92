/*
 * Action that clears the pitch-bending flag and deselects the high-band kill button.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetToggleAction extends AbstractAction {
    
    private PlayerActionBindings bindings;
    
    ResetToggleAction(PlayerActionBindings bindings) {
        this.bindings=bindings;
    }
    
    public final void actionPerformed(ActionEvent e) {
        this.bindings.pitchBending=false;
        this.bindings.mixerSettings.getHighKillButton().setSelected(false);
    }
}
