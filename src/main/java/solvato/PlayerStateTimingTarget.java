package solvato;

import com.solvato.main.view.PlayerEventDispatcher;

import org.jdesktop.animation.timing.TimingTargetAdapter;

final class PlayerStateTimingTarget extends TimingTargetAdapter
{
  PlayerStateTimingTarget(MixerCrossfaderPanel paramMixerCrossfaderPanel) {}
  
  public final void begin()
  {
    PlayerEventDispatcher.getInstance().firePlayerEvent(new PlayerEvent(DualSoundPlayer.getInstance().getPlayer1(), 5));
  }
  
  public final void end()
  {
    PlayerEventDispatcher.getInstance().firePlayerEvent(new PlayerEvent(DualSoundPlayer.getInstance().getPlayer1(), 6));
  }
}
