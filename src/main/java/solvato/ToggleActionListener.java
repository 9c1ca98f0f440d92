/*
 * Action listener that, on any action event, has its PlaylistChooserDialog toggle the playlist.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleActionListener implements ActionListener {
    private PlaylistChooserDialog dialog;

    ToggleActionListener(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.togglePlaylist();
    }
}
