package solvato;

final class LoadPlaylistFileAction extends OverridableAction {

  private Mixer owner;

  /**
   * Creates a new LoadPlaylistFileAction object.
   */
  LoadPlaylistFileAction(Mixer pca) {
    owner = pca;
  }

  /**
   * passes the action command down to the original method
   * for handling the code in the player context
   *
   * @param context  the action context to consider
   * @param playerId the id of player 1 or 2
   */
  @Override
  public final void actionPerformed(ActionContext context, int playerId) {
    int action = context.getValue();
    // The same threshold gate as the click action applies, but loading runs at once on the calling
    // thread.
    if (action > owner.threshold) {
      owner.loadSelectedPlaylistFile(playerId);

    }
  }
}
