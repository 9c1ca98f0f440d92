package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Steps the bound deck's tempo slider up by one minor tick spacing.
 */
final class IncreaseValueAction extends AbstractAction {

    private PlayerActionBindings panel;

    IncreaseValueAction(PlayerActionBindings panel) {
        super();

        this.panel = panel;
    }

    // Implementation of AbstractAction ------------------------------------------

    public final void actionPerformed(ActionEvent event) {
        panel.getDeck().getTempoSlider().increaseValueByMinorTickSpacing();
    }
}
