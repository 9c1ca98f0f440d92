package solvato;

import javax.swing.SwingUtilities;

final class InvokeLaterAction extends OverridableAction {

  /**
   * Package-visible so other classes can reach the mixer's threshold.
   */
  final Mixer owner;

  /**
   * Creates a new InvokeLaterAction object.
   */
  InvokeLaterAction(Mixer pca) {
    owner = pca;
  }

  /**
   * generic player click, run later on the event dispatch thread
   *
   * @param context  the action context to consider
   * @param playerId the id of player 1 or 2
   */
  @Override
  public final void actionPerformed(ActionContext context, int playerId) {
    int command = context.getValue();
    // Values at or below the threshold are ignored. The click runs later on the event dispatch
    // thread, not the caller's.
    if (command > owner.threshold) {
      SwingUtilities.invokeLater(new PlayerClickTask(this, playerId));
    }
  }
}
