package solvato;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Context menu of a deck's playlist: add files or a folder, remove, delete, edit tags, load,
 * analyse, calculate BPM, select all, empty and save the playlist.
 */
public final class ColorSchemeHolder extends AntialiasedPopupMenu implements ActionListener {

    private AbstractTrackTable table;

    public ColorSchemeHolder(AbstractTrackTable table) {
        this.table = table;
        MessageProvider.getInstance().createJPopupMenu("soundplayer,playlist,popupmenu", this, this);
    }

    public final void actionPerformed(ActionEvent e) {
        String name = ((Component) e.getSource()).getName();
        PlaylistPanel panel = table.getPlaylistPanel();
        setVisible(false);
        if ("pl_add_files".equals(name)) {
            panel.importFromDirectory();
        } else if ("pl_add_dir".equals(name)) {
            panel.addFilesFromChooser();
        } else if ("pl_remove".equals(name)) {
            table.loadSelectedTracks(true, false);
        } else if ("pl_delete".equals(name)) {
            table.deleteFilesFromDisk();
        } else if ("pl_edit".equals(name)) {
            TrackEntry[] tracks = table.getSelectedTracks();
            if (tracks.length > 0) {
                FileInfoDialog.create(tracks).setVisible(true);
            }
        } else if ("pl_load".equals(name)) {
            table.getTableModel().loadSelectedTrack();
        } else if ("pl_analyze".equals(name)) {
            table.analyzeSelectedTracks();
        } else if ("pl_calc_bpm".equals(name)) {
            table.processSelectedTracks();
        } else if ("select_all".equals(name)) {
            table.selectAll();
        } else if ("pl_remove_all".equals(name)) {
            panel.resetPlaylist();
        } else if ("pl_save".equals(name)) {
            panel.saveAsM3u();
        }
    }
}
