package com.solvato.widgets.filearchive;

import java.io.File;

import org.jdesktop.swingworker.SwingWorker;

import solvato.DualSoundPlayer;

/**
 * Replaces the file archive with the one of a .ufa file, optionally moving the tracks' paths
 * to another drive or folder.
 */
final class ImportWorker extends SwingWorker {

    private File file;
    private String from;
    private String to;

    ImportWorker(File file, String from, String to) {
        this.file = file;
        this.from = from;
        this.to = to;
    }

    @Override
    protected final Object doInBackground() {
        Boolean result = Boolean.valueOf(FileArchive.getInstance().importFrom(file, from, to));
        firePropertyChange("task_done", Boolean.FALSE, Boolean.TRUE);
        return result;
    }

    @Override
    protected final void done() {
        DualSoundPlayer player = DualSoundPlayer.getInstance();
        player.getPlayer1().getPlaylistPanel().getPlaylistView().reconnect();
        player.getPlayer2().getPlaylistPanel().getPlaylistView().reconnect();
        FileArchivePanel panel = FileArchivePanel.getInstance();
        panel.getGroupTree().refreshView();
        panel.refreshSelected(false, false, new Runnable[0]);
    }
}
