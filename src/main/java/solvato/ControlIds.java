package solvato;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The iTunes library: its tracks and playlists, read from the library's XML file.
 */
public final class ControlIds {

    private static ControlIds instance;
    private static File defaultLocation;

    private SelectionState state = new SelectionState();

    public static synchronized ControlIds getInstance() {
        if (instance == null) {
            instance = new ControlIds();
        }
        return instance;
    }

    private ControlIds() {
    }

    /** works out where iTunes keeps its library on this system */
    public static synchronized void prepare() {
        if (defaultLocation == null) {
            File music = new File(System.getProperty("user.home"), "Music");
            if (!music.isDirectory()) {
                music = new File(System.getProperty("user.home"), "My Documents" + File.separator + "My Music");
            }
            defaultLocation = new File(music, "iTunes" + File.separator + "iTunes Music Library.xml");
        }
    }

    /** the place of the library when none is set */
    public static File getDefaultLocation() {
        prepare();
        return defaultLocation;
    }

    /** the library file set in the preferences */
    public static File getCurrent() {
        return SystemPreferences.getInstance().fa_getITunesLocation();
    }

    /** reads the library */
    public final synchronized boolean load(File file) {
        state = new SelectionState();
        return new ITunesLibraryParser(state, file).parse();
    }

    /** the tracks (TrackInfo2), indexed as the playlists' track ids */
    public final ArrayList getTrackMap() {
        return state.getItems() == null ? new ArrayList() : state.getItems();
    }

    /** the playlists (PlaylistEntry) */
    public final ArrayList getPlaylists() {
        return state.getSelection() == null ? new ArrayList() : state.getSelection();
    }

    public final PlaylistEntry getPlaylist(int id) {
        for (Iterator it = getPlaylists().iterator(); it.hasNext();) {
            PlaylistEntry entry = (PlaylistEntry) it.next();
            if (entry.getId() == id) {
                return entry;
            }
        }
        return null;
    }
}
