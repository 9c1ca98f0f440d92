/*
 * Button in a playlist panel that opens an AddFileMenu directly above itself when clicked. It
 * listens to its own actions and is hidden whenever the system preferences report wait-list mode.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Button, der das Menü zum Hinzufügen von Dateien öffnet.
 */

public final class AddFileButton extends DemoPanel implements ActionListener {

	public AddFileButton(PlaylistPanel playlistPanel) {
		super(playlistPanel.getPlayer().getPlayer(), "soundplayer,playlist,b_add_file",
				"p" + playlistPanel.getPlayer().getRowIndex() + "_add_file");

		setText("");
		parent = playlistPanel;
		setSkinPath("dualsoundplayer/soundplayer/button[@id='add_file']");

		addActionListener(this);
	}

	/**
	 * Aktualisiert das UI. Im Wartelisten-Modus wird der Button ausgeblendet.
	 */
	@Override
	public final void updateUI() {
		super.updateUI();

		if (SystemPreferences.getInstance().isWaitListMode()) {
			this.setVisible(false);
		} else {
			this.setVisible(isVisible());
		}

	}

	public final void actionPerformed(ActionEvent e) {

		AddFileMenu menu = new AddFileMenu(this);

		// The menu is shown on the playlist panel, so the button's screen position is converted
		// into that panel's coordinates. It is then raised by the menu's preferred height, which
		// puts the menu's bottom edge at the button's top edge.
		Point p = getLocationOnScreen();
		SwingUtilities.convertPointFromScreen(p, parent);
		menu.show(parent, (int) p.getX(), (int) p.getY() -
				menu.getPreferredSize().height);
	}

	PlaylistPanel parent;

}
