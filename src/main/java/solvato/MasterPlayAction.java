/*
 * Action that clicks the auto-mix-next button in the mixer's fading panel; the bindings given to
 * the constructor are ignored.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MasterPlayAction extends AbstractAction {

    MasterPlayAction(PlayerActionBindings playeractionbindings) {
    }

    public final void actionPerformed(ActionEvent actionevent) {
        MixerPanel.getInstance().getMidPanel().getFadingPanel().getAutoMixNextButton().doClick();
    }
}
