/*
 * A Swing action that clears the playlist chooser dialog's selection by calling selectNone each
 * time it fires.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DelegatingAction extends AbstractAction {
	private PlaylistChooserDialog target;

	DelegatingAction(PlaylistChooserDialog playlistChooserDialog) {
		target = playlistChooserDialog;
	}
	public final void actionPerformed(ActionEvent e) {
        target.selectNone();
	}
}
