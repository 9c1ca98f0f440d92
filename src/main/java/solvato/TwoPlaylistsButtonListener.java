/*
 * Switches the playlists panel to its two-playlist card when the button is pressed. The switch is
 * wrapped in ProfilerX start and stop calls so its duration is measured.
 */
package solvato;

import com.bley.profiling.ProfilerX;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TwoPlaylistsButtonListener implements ActionListener {
	private PlaylistsWaitlistPanel controller;

	TwoPlaylistsButtonListener(PlaylistsWaitlistPanel c) {
		controller = c;
	}

	public final void actionPerformed(ActionEvent e) {
		final ProfilerX p = new ProfilerX(true);
		p.start("b_2playlists button pressed ");
		controller.setCard("card.2playlists");
		p.stop("end");
	}
}
