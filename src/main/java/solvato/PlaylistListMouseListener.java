package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/** A click on a playlist of the playlist chooser marks or unmarks it. */
final class PlaylistListMouseListener extends MouseAdapter {

    private PlaylistChooserDialog dialog;
    private JList list;

    PlaylistListMouseListener(PlaylistChooserDialog dialog, JList list) {
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (list.locationToIndex(e.getPoint()) != -1) {
            dialog.togglePlaylist();
        }
    }
}
