package solvato;

import javax.swing.SwingUtilities;

final class InvokeLaterAction extends OverridableAction {

  final PlayerControlActions owner;

  /**
   * Creates a new InvokeLaterAction object.
   */
  InvokeLaterAction(PlayerControlActions pca) {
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
    if (command > owner.valueThreshold) {
      SwingUtilities.invokeLater(new PlayerClickTask2(this, playerId));
    }
  }
}
