package solvato;

final class ToggleSelectedAction extends OverridableAction {

  private Mixer owner;

  /**
   * Creates a new ToggleSelectedAction object.
   */
  ToggleSelectedAction(Mixer pca) {
    owner = pca;
  }

  /**
   * toggles the selection of the button of the given player's panel
   *
   * @param context  the action context to consider
   * @param playerId the id of player 1 or 2
   */
  @Override
  public final void actionPerformed(ActionContext context, int playerId) {
    int command = context.getValue();
    SkinnableButton button;

    // Id 1 picks the left panel and any other id picks the right.
    if (playerId == 1) {
      button = MixerPanel.getInstance().getLeftPanel().getMuteButton();
    }
    else {
      button = MixerPanel.getInstance().getRightPanel().getMuteButton();
    }

    // A null button is ignored. Every above-threshold value flips the state, so repeated high
    // values toggle each time.
    if (button != null && command > owner.threshold) {
      button.setSelected(!button.isSelected());
    }
  }
}
