package com.solvato.main.view;

import com.bley.javax.swing.SwingProperties;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchiveCache;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.ProgressMonitor;

import org.jdesktop.swingworker.SwingWorker;

import solvato.BugReporter;
import solvato.ControllerHost;
import solvato.DualSoundPlayer;
import solvato.MergedPlaylist;
import solvato.MessageProvider;
import solvato.MixerHistory;
import solvato.MixerPanel;
import solvato.ServiceRegistry;
import solvato.SessionInfo;

/** This SwingWorker is shutting down UM. */
final class ShutdownWorker extends SwingWorker
{
	/**
	 * Package-visible so ShutdownPlayersWorker can reach the main window through it.
	 */
	final MainWindow2 owner;

	private ProgressMonitor progressMonitor;

	public ShutdownWorker(final MainWindow2 owner, final ProgressMonitor progressMonitor)
	{
		super();

		this.owner = owner;
		this.progressMonitor = progressMonitor;
	}

	/**
	 * Runs on a worker thread; publish and setProgress hand notes and progress back to the event
	 * thread.
	 */
	@Override
	protected Object doInBackground()
	{
		// Every Throwable is logged and swallowed, so done() still runs and the process still
		// exits.
		try
		{
			final ShutdownWorker parent = this;
			final MessageProvider messages = MessageProvider.getSharedFactory();

			// Each setProgress fires a "progress" property change; values climb from 1 to 100 and
			// must stay within 0 to 100.
			parent.setProgress(1);

			// make sure that the menuitems are updated at shutdown
			MenuStateUpdater.getInstance().markDirty();

			// shutdown players and update progress message
			final SwingWorker shutdownPlayersWorker = new ShutdownPlayersWorker(parent, messages);
			// Player shutdown runs in parallel with the steps below; its end is awaited at get()
			// further down.
			shutdownPlayersWorker.execute();

			// optionally clear the FileArchive search results on shutdown
			if (SystemPreferences.getInstance().isClearFASearchEnabled())
			{
				// update progress message
				final String note = messages.createMessageNew("main/shutdown_dialog/label[@id='clear_search_results']");
				parent.publish(note);

				// These checks let this step pass when the content panel or the archive was never
				// created.
				if (parent.owner.contentPanel != null)
				{
					if (parent.owner.contentPanel.getFileArchive() != null)
					{
						parent.owner.contentPanel.getFileArchive().clearSearchGroup();
					}
				}
			}

			parent.setProgress(10);

			// waitlist card is shown
			final SystemPreferences sp = SystemPreferences.getInstance();
			if (sp.isUM25() && sp.getMiddleConsolePanel3Card().equals("card.waitlist"))
			{
				DualSoundPlayer.getInstance();
				final MergedPlaylist mergedPlaylist = null;
				mergedPlaylist.rebalance();
			}

			// release tracks of both players
			DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistView().rebuildStorage();
			DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistView().rebuildStorage();

			// shutdown FileArchive
			FileArchive.getInstance().shutdown();

			// save FileArchive model and update progress message
			String note = messages.createMessageNew("main/shutdown_dialog/label[@id='shutdown_filearchive']");
			parent.publish(note);
			FileArchive.getInstance().save();
			FileArchiveCache.getInstance().flush();

			// shutdown local ServiceRegistry
			ServiceRegistry.getInstance().shutdown();

			parent.setProgress(30);

			// save state
			final String stateNote = messages.createMessageNew("main/shutdown_dialog/label[@id='save_state']");
			// Kept in a variable because the same note is published again after the mixer steps.
			parent.publish(stateNote);

			// call shutdown methods of UI components
			parent.owner.contentPanel.shutdown();

			// save FileArchive state properties
			FileArchivePanel.getInstance().saveState();

			parent.setProgress(40);

			// update progress message
			note = messages.createMessageNew("main/shutdown_dialog/label[@id='shutdown_mixer']");
			parent.publish(note);

			// make sure the MixerPanel was created
			MixerPanel.getInstance();

			// save mixer history
			MixerHistory.getInstance().save();

			// reset MixerPanel
			MixerPanel.getInstance().resetPanels();

			parent.setProgress(50);

			// save state again
			parent.publish(stateNote);

			// save SwingProperties
			SwingProperties.getInstance().saveSwingProperties();

			parent.setProgress(60);

			// save id3 tags
			parent.owner.saveId3Tags();

			parent.setProgress(70);

			// check for unexpected runtime errors (and send a report if desired)
			if (SystemPreferences.getInstance().isShowErrorReportDialog())
			{
				// update progress message
				final String note2 = messages.createMessage("main/shutdown_dialog/label[@id='check_for_errors']");
				parent.publish(note2);

				// Reports only when System.err has been replaced by a BugReporter; otherwise this
				// step does nothing.
				if (System.err instanceof BugReporter)
				{
					((BugReporter) System.err).checkAndReport();
				}
			}

			// wait until the players have been shut down
			// and update progress message
			final String note3 = messages.createMessage("main/shutdown_dialog/label[@id='waiting_for_soundplayers']");
			parent.publish(note3);

			try
			{
				// Blocks until the player worker finishes, at most about 20 seconds plus its
				// cleanup; its failures arrive as ExecutionException and are only logged.
				shutdownPlayersWorker.get();
			}
			catch (InterruptedException e)
			{
				parent.owner.logger.log(Level.WARNING, "", e);
			}
			catch (ExecutionException e)
			{
				parent.owner.logger.log(Level.WARNING, "", e);
			}

			parent.setProgress(80);

			// update progress message
			String note4 = messages.createMessageNew("main/shutdown_dialog/label[@id='shutdown_midicontroller']");
			parent.publish(note4);

			// only shutdown the controllers if the feature is available
			if (NativePlayer.isFeatureAvailable(4))
			{
				// shutdown MIDI Controller
				ControllerHost.getInstance().shutdown();
			}

			parent.setProgress(90);

			// collect runtime info
			final SessionInfo sessionInfo = new SessionInfo();
			final String runtimeInfo = sessionInfo.getRuntimeInfo();

			// log runtime info
			parent.owner.logger.info("UM Runtime: " + runtimeInfo);

			parent.setProgress(100);

			// For the professional demo, exitApplication is called before the "done" property
			// change fires.
			if (NativePlayer.isProfessionalDemo())
			{
				MainWindow2.exitApplication(parent.owner);
			}

			// Done
			parent.firePropertyChange("done", 0, 100);
		}
		catch (Throwable e)
		{
			owner.logger.log(Level.WARNING, "", e);
		}

		return "Shutdown done.";
	}

	@Override
	protected void done()
	{	
		// Runs on the event thread after doInBackground returns, even when a step failed, and
		// always ends the JVM with status 0.
		System.exit(0);
	}

	@Override
	protected void process(java.util.List chunks)
	{
		// Published notes can be batched; only the first note of each batch reaches the monitor.
		progressMonitor.setNote((String) chunks.get(0));
	}
}
