package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Runs a background task in a new thread on each mouse click. */
final class AsyncClickListener extends MouseAdapter {
	
	
	AsyncClickListener(final SoundSettingsPanel pOwner) {
		super();
		
	}
	
	@Override
	public final void mouseClicked(MouseEvent pEvent) {
		// Each click starts its own thread, so rapid clicks can run several refreshes at once.
		Thread t=new Thread(new ModelRefreshTask(this));
		t.start();
	}

}
