package solvato;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the audio files the player plays, optionally folders and .m3u playlists.
 */
public final class MediaFileFilter implements FileFilter {

    private static final String[] EXTENSIONS = { "mp3", "mp2", "wav", "ogg", "flac", "m4a", "aac", "wma", "aif", "aiff" };

    private boolean acceptDirectories;
    private boolean acceptPlaylists;

    public MediaFileFilter(boolean acceptDirectories, boolean acceptPlaylists) {
        this.acceptDirectories = acceptDirectories;
        this.acceptPlaylists = acceptPlaylists;
    }

    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return acceptDirectories;
        }
        String name = file.getName().toLowerCase();
        if (acceptPlaylists && name.endsWith(".m3u")) {
            return true;
        }
        for (String extension : EXTENSIONS) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
