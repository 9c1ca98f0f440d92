package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

/** The space key marks or unmarks the selected playlist of the playlist chooser. */
final class PlaylistListKeyListener extends KeyAdapter {

    private PlaylistChooserDialog dialog;
    private JList list;

    PlaylistListKeyListener(PlaylistChooserDialog dialog, JList list) {
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE && list.getSelectedIndex() != -1) {
            dialog.togglePlaylist();
        }
    }
}
