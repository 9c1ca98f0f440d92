/*
 * Timing target for the crossfader panel's animation. Its begin and end broadcast player events of
 * type 5 and 6 for player 1, which MadrixRemoteClient's playerStateChanged answers with
 * SetCuelistNext and with nothing, respectively.
 */
package solvato;

import com.solvato.main.view.PlayerStateNotifier;

import org.jdesktop.animation.timing.TimingTargetAdapter;

final class PanelAnimationListener extends TimingTargetAdapter {

	PanelAnimationListener(MixerCrossfaderPanel mixerPanel) {
	}
	
   public final void begin() {
	   PlayerStateNotifier notifier = PlayerStateNotifier.getInstance();
	   DualSoundPlayer dual = DualSoundPlayer.getInstance();
	   notifier.notifyListeners(new PlayerEvent(dual.getPlayer1(), 5));
   }

   public final void end() {
	   PlayerStateNotifier notifier = PlayerStateNotifier.getInstance();
	   DualSoundPlayer dual = DualSoundPlayer.getInstance();
	   notifier.notifyListeners(new PlayerEvent(dual.getPlayer1(), 6));
   }

   
}
