/*
 * MIDI action that chooses between two timer arrays for a channel. When the sampler is visible and
 * the player is not playing, the sampler timer is used; otherwise the player timer is used. Values
 * above the mixer threshold start the chosen timer, and lower values stop it. Channel n uses index
 * n minus 1, e.g. channel 1 uses index 0.
 */
package solvato;

final class PlaybackToggleAction extends OverridableAction {
	private Mixer owner;
	
	PlaybackToggleAction(Mixer owner_) {
		this.owner = owner_;
	}
	
	public final void actionPerformed(ActionContext ctx, int channel) {
		int value = ctx.getValue();
		
		SoundPlayerPanel panel = owner.getSoundPlayerPanelByPlayerID(channel);
		
		if(panel.isSamplerVisible() && !panel.getPlayer().isPlaying()){
			if(value > owner.threshold) {				
				if(!owner.samplerTimers[channel-1].isRunning()) {					
					owner.samplerTimers[channel-1].start();
				}
			} else {				
				if(owner.samplerTimers[channel-1] != null && owner.samplerTimers[channel-1].isRunning())
					owner.samplerTimers[channel-1].stop();
			}			
		} else{
			if(value > owner.threshold) {
				if(!owner.playerTimers[channel-1].isRunning()) {
					owner.playerTimers[channel-1].start();
				}
			} else {
				if(owner.playerTimers[channel-1] != null && owner.playerTimers[channel-1].isRunning())
					owner.playerTimers[channel-1].stop();
			}						
		}

	}
}
