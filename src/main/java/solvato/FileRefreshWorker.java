package solvato;

import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Imports the chosen iTunes playlists into the file archive: each becomes a group
 * (path ITUNES-PLAYLIST:id, checked by the sync) below the given group, with its tracks.
 */
public final class FileRefreshWorker extends SwingWorker {

    private Logger logger = Logger.getLogger(getClass().getName());
    private ControlIds library;
    private List playlists;
    private ArchiveItem parent;

    public FileRefreshWorker(ControlIds library, List playlists, ArchiveItem parent) {
        this.library = library;
        this.playlists = playlists;
        this.parent = parent;
    }

    @Override
    protected final Object doInBackground() {
        FileArchive archive = FileArchive.getInstance();
        ArrayList tracks = library.getTrackMap();
        int done = 0;
        for (Iterator it = playlists.iterator(); it.hasNext();) {
            PlaylistEntry playlist = ((PlaylistListItem) it.next()).getPlaylist();
            ArchiveItem group = new ArchiveItem(playlist.getName());
            group.setPath("ITUNES-PLAYLIST:" + playlist.getId());
            archive.addChild(parent == null ? archive.getRoot() : parent, group);
            for (Integer index : playlist.getTrackIds()) {
                if (index == null || index.intValue() < 0 || index.intValue() >= tracks.size()) {
                    continue;
                }
                TrackInfo2 info = (TrackInfo2) tracks.get(index.intValue());
                try {
                    if (info.isFileSource()) {
                        archive.addTrack(group, new Track(new File(info.getLocalPath())));
                    }
                } catch (FileNotFoundException e) {
                    logger.info("iTunes track not found: " + e.getMessage());
                } catch (RuntimeException e) {
                    logger.info("iTunes track without a local file: " + info.getLocation());
                }
            }
            done++;
            setProgress(done * 100 / playlists.size());
        }
        firePropertyChange("task_done", false, true);
        return Boolean.TRUE;
    }

    @Override
    protected final void done() {
        FileArchivePanel.getInstance().getGroupTree().refreshView();
    }
}
