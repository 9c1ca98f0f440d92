package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

import solvato.AutoMixController;
import solvato.MessageProvider;
import solvato.ModelManager;

/** This SwingWorker shuts down the soundplayers. */
final class ShutdownPlayersWorker extends SwingWorker
{
	private ShutdownWorker owner;
	private MessageProvider messages;

	ShutdownPlayersWorker(ShutdownWorker owner, MessageProvider messages)
	{
		super();

		this.owner = owner;
		this.messages = messages;
	}

	@Override
	protected Object doInBackground()
	{
		// stop AutoMixController
		AutoMixController.getInstance().stop(false);

		// update progress message
		String note = messages.createMessageNew("main/shutdown_dialog/label[@id='shutdown_solvato']");
		publish(note);

		// shutdown sound players
		try
		{
			// shutdownPlayers returns the thread doing the work; the join caps the wait at 20
			// seconds, after which shutdown goes on even if players are still stopping.
			Thread thread = owner.owner.contentPanel.getDualSoundPlayer().shutdownPlayers(SystemPreferences
				.getInstance().sp_isBrakePlayersOnQuit());

			// wait at most 20 seconds until the players have been shut down
			thread.join(20000);

			owner.owner.contentPanel.getDualSoundPlayer().refreshBalance();
		}
		catch (InterruptedException e)
		{
			// An interrupt skips refreshBalance and is only logged; the cleanup below still runs.
			owner.owner.logger.log(Level.WARNING, "", e);
		}

		// update progress message
		note = messages.createMessageNew("main/shutdown_dialog/label[@id='cleanup_audio_engine']");
		publish(note);

		// cleanup
		ModelManager.getInstance().updateAll();

		// ShutdownWorker only waits for this result through get() and does not use its value.
		return "Shutdown Players done.";
	}
}
