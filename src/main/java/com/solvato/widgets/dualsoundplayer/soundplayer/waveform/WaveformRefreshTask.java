package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.util.TimerTask;

/**
 * TimerTask for updating the position of the position marker. 
 */
final class WaveformRefreshTask extends TimerTask{
	
	private WaveformPanel owner;
	
	WaveformRefreshTask(WaveformPanel owner){
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Runs on the java.util.Timer thread, not the Swing event thread.
		owner.updatePosition();
		
	}

}
