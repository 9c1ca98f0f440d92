package solvato;

/**
 * A player event is used to describe an action performed.
 * <p>
 * It describes e.g. what kind of action was performed on a player and which
 * player is in this connection.
 */
public final class PlayerEvent {

  /**
   * the player of this event
   */
  private SoundPlayerPanel target;

  /**
   * Every constructor overwrites this default.
   */
  private int eventType = -1;

  private TrackEntry track;

  /**
   * @return The playerEventType value.
   */
  public final int getEventType() {
    return this.eventType;
  }

  /**
   * Player event to pass for more specific data than only the player
   * which raised the event.
   *
   * @param targetPlayer the player
   * @param eventType    the event type
   */
  public PlayerEvent(SoundPlayerPanel targetPlayer, int eventType) {
    this.target = targetPlayer;
    this.eventType = eventType;
  }

  /**
   * Player event to pass for more specific data than only the player
   * which raised the event.
   *
   * @param targetPlayer the player
   * @param eventType    the event type
   * @param track        the track
   */
  public PlayerEvent(SoundPlayerPanel targetPlayer, int eventType, TrackEntry track) {
    this.target = targetPlayer;
    this.eventType = eventType;
    this.track = track;
  }

  /**
   * Creates a new PlayerEvent object.
   *
   * @param eventType the event type
   */
  public PlayerEvent(int eventType) {
    // Player and track stay null here; setPlayer can supply the player later.
    this.eventType = eventType;
  }

  /**
   * @return the track value.
   */
  public final TrackEntry getTrack() {
    // Null unless the three-argument constructor was used.
    return this.track;
  }

  /**
   * @return The player value.
   */
  public final SoundPlayerPanel getPlayer() {
    return this.target;
  }

  /**
   * @param target the player
   */
  public final void setPlayer(SoundPlayerPanel target) {
    this.target = target;
  }

  @Override
  public final String toString() {
    // -1 in the text marks an event with no player.
    int playerIndex = -1;
    if (this.target != null) {
      playerIndex = this.target.getRowIndex();
    }

    return ("Player-ID=" + playerIndex + "- EVENT=" + this.eventType);
  }
}
