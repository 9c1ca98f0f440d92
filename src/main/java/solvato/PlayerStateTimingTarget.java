/*
 * Reports an animation's begin and end to player state listeners as events of types 5 and 6,
 * always naming player1 as source; the constructor argument is not kept.
 */
package solvato;

import com.solvato.main.view.PlayerStateNotifier;

import org.jdesktop.animation.timing.TimingTargetAdapter;

final class PlayerStateTimingTarget extends TimingTargetAdapter
{
  PlayerStateTimingTarget(MixerCrossfaderPanel paramMixerCrossfaderPanel) {}
  
  public final void begin()
  {
    PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(DualSoundPlayer.getInstance().getPlayer1(), 5));
  }
  
  public final void end()
  {
    PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(DualSoundPlayer.getInstance().getPlayer1(), 6));
  }
}
