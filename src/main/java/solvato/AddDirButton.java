/*
 * A skinned playlist button that, when clicked, asks the owning playlist panel to add files
 * through a file chooser, and stays hidden while wait-list mode is on.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class AddDirButton extends DemoPanel implements ActionListener {
	private PlaylistPanel playerPanel;

	public AddDirButton(PlaylistPanel playerPanel) {
		// The component id is built from the row index, so row 0 gives p0_add_dir.
		super(
			playerPanel.getPlayer().getPlayer(),
			"soundplayer,playlist,b_add_dir",
			"p" + playerPanel.getPlayer().getRowIndex() + "_add_dir"
		);
		this.playerPanel = playerPanel;
		this.setOpaque(false);
		this.setText("");
		this.setSkinPath("dualsoundplayer/soundplayer/button[@id='add_dir']");
		this.addActionListener(this);
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		// This is checked on every UI update, so wait-list mode always hides the button; otherwise
		// its current visibility is kept.
		if (SystemPreferences.getInstance().isWaitListMode()) {
			this.setVisible(false);
		}
		else {
			this.setVisible(this.isVisible());
		}
	}

	public final void actionPerformed(ActionEvent evt) {
		playerPanel.addFilesFromChooser();
	}
}
