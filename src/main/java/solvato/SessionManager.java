/*
 * Singleton that holds the current mixing session. Each new session is registered with the file
 * archive, which is then pruned to the configured number of sessions. Entries go both into the
 * in-memory session and into the archive under the session's name. The session field stays null
 * until startNewSession runs, so that call must precede addEntry, getNames and the clear methods.
 * Player start events schedule a one-shot action five seconds later, and resetTree rebuilds the
 * sessions node of the archive tree.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.solvato.widgets.filearchive.ArchiveTreeModel;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTree;

public final class SessionManager implements PlayerListener {
	private static SessionManager instance;
	private Timer timer;
	private TimestampedItem sessions;

	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls share one
	 * object.
	 */
	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}

		return instance;
	}

	private SessionManager() {
	}

	public final void startNewSession() {
		this.sessions = new TimestampedItem();
		this.sessions.formatTimestamp();
		FileArchive.getInstance().addSession(this.sessions);
		ArrayList storedSessions;
		int size = (storedSessions = FileArchive.getInstance().getSessions()).size();
		int surplus;
		// Removes sessions from the end of the archive list by name: with 12 stored and a limit of
		// 10, surplus is 2, so indices 11 and then 10 are removed.
		if ((surplus = size - SystemPreferences.getInstance().fa_getNumberOfMixingSessionsToSave()) > 0) {
			int i = 1;

			while (i <= surplus) {
				TimestampedItem session = (TimestampedItem) storedSessions.get(size - i);
				FileArchive.getInstance().removeSession(session.getName());
				++i;
			}
		}

	}

	/**
	 * Adds the entry to both the in-memory session and the archive entry list kept under the
	 * session's name.
	 */
	public final void addEntry(MediaFile entry) {
		this.sessions.add(entry);
		FileArchive.getInstance().addEntry(this.sessions.getName(), entry);
	}

	public final TimestampedItem getSessions() {
		return this.sessions;
	}

	/**
	 * Collects the file path of each entry in the session's iteration order.
	 */
	public final ArrayList getNames() {
		ArrayList names = new ArrayList(this.sessions.size());
		Iterator iterator = this.sessions.iterator();

		while (iterator.hasNext()) {
			MediaFile entry;
			names.add((entry = (MediaFile) iterator.next()).getFilePath());
		}

		return names;
	}

	/**
	 * Wraps the track in a new MediaFile, so the check depends on MediaFile equality rather than
	 * on identity.
	 */
	public final boolean containsEntry(Track track) {
		return this.sessions.contains(new MediaFile(track));
	}

	/**
	 * Empties only the in-memory session without touching the archive's stored sessions, then
	 * refreshes the selected archive view.
	 */
	public final void clearSessions() {
		this.sessions.clear();
		FileArchivePanel.getInstance().refreshSelected(false, false, new Runnable[0]);
	}

	/**
	 * Treats row 1 of the group tree as the sessions node: its children are removed, a fresh
	 * session becomes its only child, and the model reloads just that node.
	 */
	public final void resetTree() {
		this.sessions.clear();
		FileArchive.getInstance().clearSessions();
		FileArchiveTree tree = FileArchivePanel.getInstance().getGroupTree();
		TreePath path = tree.getPathForRow(1);
		DefaultMutableTreeNode sessionsNode;
		(sessionsNode = (DefaultMutableTreeNode) path.getLastPathComponent()).removeAllChildren();
		this.startNewSession();
		DefaultMutableTreeNode node;
		(node = new DefaultMutableTreeNode()).setUserObject(this.sessions);
		sessionsNode.add(node);
		((ArchiveTreeModel) tree.getModel()).reload(sessionsNode);
	}

	/**
	 * Event types 1 and 2 that carry a track restart a five-second one-shot timer, so for a quick
	 * burst of events only the last one reaches the action; other types are ignored.
	 */
	public final void playerStateChanged(PlayerEvent event) {
		if (event.getEventType() == 1 || event.getEventType() == 2) {
			if (event.getTrack() == null) {
				return;
			}

			if (this.timer != null && this.timer.isRunning()) {
				this.timer.stop();
			}

			this.timer = new Timer(5000, new AddToArchiveAction(this, event));
			this.timer.setRepeats(false);
			this.timer.setInitialDelay(5000);
			this.timer.start();
		}

	}

	/**
	 * Looks up the named archive session rather than the current one and returns each entry's file
	 * path.
	 */
	public final ArrayList getFilePaths(String name, boolean flag1, boolean flag2) {
		TimestampedItem session = findSession(name, true, false);
		ArrayList paths = new ArrayList(session.size());
		Iterator iterator = session.getEntries().iterator();

		while (iterator.hasNext()) {
			MediaFile entry = (MediaFile) iterator.next();
			paths.add(entry.getFilePath());
		}

		return paths;
	}

	public static TimestampedItem findSession(String name, boolean flag1, boolean flag2) {
		return FileArchive.getInstance().findSession(name, flag1, flag2);
	}
}
