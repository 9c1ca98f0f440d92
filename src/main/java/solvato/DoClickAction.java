/*
 * Action that clicks the first deck panel in the mixer's middle panel. The bindings argument is
 * not kept.
 */
package solvato;

import java.awt.event.ActionEvent;

final class DoClickAction extends LabelledAction {
    
    DoClickAction(PlayerActionBindings bindings) {
    }
    
    public final void actionPerformed(ActionEvent e) {
        MixerPanel.getInstance().getMidPanel().getFirstDeckPanel().doClick();
    }
}
