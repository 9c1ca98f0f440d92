/*
 * Action adapter keeping its mixer in owner and handing each action, with its context and seconds,
 * to a TriggerButtonTask.
 */
package solvato;

import javax.swing.SwingUtilities;

final class RowActionAdapter extends OverridableAction {
    final Mixer owner;

    RowActionAdapter(Mixer mixer) {
        owner = mixer;
    }

    /**
     * Delegates the action to the event dispatch thread.
     */
    @Override
    public final void actionPerformed(ActionContext context, int seconds) {
        SwingUtilities.invokeLater(new TriggerButtonTask(this, context, seconds));
    }
}
