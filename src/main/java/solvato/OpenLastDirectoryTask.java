/*
 * Runnable that, when run, passes the last directory stored in SystemPreferences to
 * DirectoryChooser.getInstance, so the call can be scheduled on a thread or queue.
 */
package solvato;

import com.solvato.main.view.DirectoryChooser;
import com.solvato.preferences.SystemPreferences;

/** Task for opening last chosen directory */
final class OpenLastDirectoryTask implements Runnable {
	
	private PlaylistPanel owner;
	
	OpenLastDirectoryTask(final PlaylistPanel pOwner) {
		owner=pOwner;
	}
	
	@Override
	public final void run() {
		DirectoryChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
	}
	
}
