package solvato;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and writes .m3u playlists.
 */
public final class PlaylistIO {

    private Logger logger = Logger.getLogger(getClass().getName());

    /**
     * The paths of the tracks of the playlist; relative paths are resolved against the
     * playlist's folder.
     */
    public Vector loadPlaylist(File file) throws IOException {
        Vector paths = new Vector();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                File track = new File(line);
                if (!track.isAbsolute()) {
                    track = new File(file.getAbsoluteFile().getParentFile(), line);
                }
                paths.add(track.getAbsolutePath());
            }
        } finally {
            reader.close();
        }
        return paths;
    }

    /** like loadPlaylist; an unreadable playlist gives no paths */
    public Vector readPlaylist(File file) {
        try {
            return loadPlaylist(file);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't read playlist " + file, e);
            return new Vector();
        }
    }

    /**
     * Writes the tracks as an extended .m3u playlist.
     *
     * @param mode 0: the tracks' absolute paths
     * @return whether the playlist was written
     */
    public boolean writePlaylist(ArrayList tracks, File file, int mode) {
        try {
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            writer.println("#EXTM3U");
            for (Iterator it = tracks.iterator(); it.hasNext();) {
                Track track = (Track) it.next();
                if (track == null) {
                    continue;
                }
                writer.println("#EXTINF:" + track.getLength() / 1000L + "," + track.getArtist() + " - " + track.getTitle());
                writer.println(track.getPath());
            }
            writer.close();
            return !writer.checkError();
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't write playlist " + file, e);
            return false;
        }
    }
}
