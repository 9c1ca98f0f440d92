/*
 * Sets the bindings' killing flag and selects the flanger button, but only while the flag is still
 * false; later actions do nothing until the flag is cleared elsewhere.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class AutoMixToggleAction extends AbstractAction {
    private PlayerActionBindings panel;

    AutoMixToggleAction(PlayerActionBindings panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent nil) {
        if (panel.killing == false) {
            panel.killing = true;
            panel.mixerSettings.getFlangerButton().setSelected(true);
        }
    }
}
