package solvato;

import javax.swing.Action;

/**
 * Switches sample slot 9 on or off.
 */
final class Slot9ToggleAction extends OverridableAction {

  /**
   * Creates a new Slot9ToggleAction object.
   */
  Slot9ToggleAction(Mixer pca) {
  }

  /**
   * @param context  the action context to consider
   * @param playerId the id of player 1 or 2
   */
  @Override
  public final void actionPerformed(ActionContext context, int playerId) {
    int command = context.getMessage().getCommand();
    // Anything other than note-on, including note-off or control change, switches the slot off.
    if (command == CommandCodes.NOTE_ON_STATUS) {
      Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot9_on");
      // The action is looked up by name on every call; a missing key yields null from the action
      // map and fails here. It must also accept a null event.
      action.actionPerformed(null);
    } else {
      Action action = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot9_off");
      action.actionPerformed(null);
    }
  }
}
