package solvato;

import javax.swing.SwingUtilities;

/**
 * Controller action: a control value above the threshold toggles the deck's toggle button.
 */
final class ThresholdActionListener extends OverridableAction {

    final Mixer owner;

    ThresholdActionListener(Mixer owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionContext actionContext, int id) {
        if (actionContext.getValue() > owner.threshold) {
            SwingUtilities.invokeLater(new PlayerToggleTask(this, id));
        }
    }
}
