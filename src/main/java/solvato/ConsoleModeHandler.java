package solvato;

import javax.swing.SwingUtilities;

/**
 * The controller's mode button: switches to the next console mode when pressed.
 */
final class ConsoleModeHandler extends OverridableAction {

    final Mixer controller;

    ConsoleModeHandler(Mixer controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionContext context, int playerId) {
        SwingUtilities.invokeLater(new ConsoleModeCycler(this, context.getValue()));
    }
}
