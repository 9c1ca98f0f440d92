package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import solvato.ArchiveItem;
import solvato.DualSoundPlayer;
import solvato.MediaFile;
import solvato.TimestampedItem;
import solvato.Track;
import solvato.TrackEntry;

/**
 * The file archive: the tracks, the played sessions and the cue points in the archive's database.
 */
public final class FileArchive {

    private static FileArchive instance;

    private Logger logger = Logger.getLogger(getClass().getName());
    private FileArchiveDatabase database;
    private Properties queries;

    public static synchronized FileArchive getInstance() {
        if (instance == null) {
            instance = new FileArchive();
        }
        return instance;
    }

    private FileArchive() {
        database = FileArchiveDatabase.getInstance();
        queries = database.getQueries();
    }

    public Properties getQueries() {
        return queries;
    }

    public GroupStore getGroupStore() {
        return GroupStore.getInstance();
    }

    public ArchiveItem getRootItem() {
        return GroupStore.getInstance().getRoot();
    }

    private Connection connection() {
        return database.getConnection();
    }

    private PreparedStatement prepare(String key) throws SQLException {
        return connection().prepareStatement(queries.getProperty(key));
    }

    // ------------------------------------------------------------------ tracks

    /** makes a track of the current row of a result holding FA_FILE's columns */
    public Track readFile(ResultSet rs) {
        Track track = new Track();
        try {
            track.setGuid(rs.getString("id"));
            track.setPath(rs.getString("path"));
            track.setArtist(rs.getString("artist"));
            track.setTitle(rs.getString("title"));
            track.setAlbum(rs.getString("album"));
            track.setGenre(rs.getString("genre"));
            track.setComment(rs.getString("comment"));
            track.setComposer(rs.getString("composer"));
            track.setPublisher(rs.getString("publisher"));
            track.setSortKey(rs.getString("sort_key"));
            track.setYear(rs.getInt("year"));
            track.setTrackNumber(rs.getInt("track_number"));
            track.setDiscNumber(rs.getInt("disc_number"));
            track.setBpm(rs.getDouble("bpm"));
            track.setRating(rs.getDouble("rating"));
            track.setRank(rs.getInt("rank"));
            track.setPlayCount(rs.getInt("play_count"));
            track.setLength(rs.getLong("length"));
            track.setDuration(rs.getDouble("duration"));
            track.setBitrate(rs.getInt("bitrate"));
            track.setReplayGain(rs.getDouble("replay_gain"));
            readCuePoints(track);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        return track;
    }

    private ArrayList readFiles(ResultSet rs) throws SQLException {
        ArrayList tracks = new ArrayList();
        while (rs.next()) {
            tracks.add(readFile(rs));
        }
        rs.close();
        return tracks;
    }

    private void writeFile(PreparedStatement ps, Track t) throws SQLException {
        ps.setString(1, t.getPath());
        ps.setString(2, t.getArtist());
        ps.setString(3, t.getTitle());
        ps.setString(4, t.getAlbum());
        ps.setString(5, t.getGenre());
        ps.setString(6, t.getComment());
        ps.setString(7, t.getComposer());
        ps.setString(8, t.getPublisher());
        ps.setString(9, t.getSortKey());
        ps.setInt(10, t.getYear().intValue());
        ps.setInt(11, t.getTrackNumber());
        ps.setInt(12, t.getDiscNumber() == null ? 0 : t.getDiscNumber().intValue());
        ps.setDouble(13, t.getBpm());
        ps.setDouble(14, t.getRating());
        ps.setInt(15, t.getRank());
        ps.setInt(16, t.getPlayCount());
        ps.setLong(17, t.getLength());
        ps.setDouble(18, t.getDuration());
        ps.setInt(19, t.getBitrate());
        ps.setDouble(20, t.getReplayGain());
        ps.setString(21, t.getGuid());
    }

    /** the id of the archive's entry with the path of the given track, or null */
    private String findId(Track track) throws SQLException {
        PreparedStatement ps = prepare("SELECT_FILE_BY_PATH");
        ps.setString(1, track.getPath());
        ResultSet rs = ps.executeQuery();
        String id = rs.next() ? rs.getString("id") : null;
        rs.close();
        ps.close();
        return id;
    }

    /**
     * Adds the track to the archive; a track whose file is already in the archive takes the
     * archive's id.
     */
    public synchronized boolean addTrack(Track track) {
        if (track == null || track.getPath() == null) {
            return false;
        }
        try {
            String id = findId(track);
            if (id != null) {
                track.setGuid(id);
                return true;
            }
            PreparedStatement ps = prepare("INSERT_FILE");
            writeFile(ps, track);
            boolean added = ps.executeUpdate() == 1;
            ps.close();
            writeCuePoints(track);
            return added;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Couldn't add " + track.getPath(), e);
            return false;
        }
    }

    /**
     * Adds the track to the archive and to the group.
     *
     * @throws FileNotFoundException if the track's file doesn't exist
     */
    public boolean addTrack(ArchiveItem group, Track track) throws FileNotFoundException {
        if (!track.isAvailable()) {
            throw new FileNotFoundException(track.getPath());
        }
        return addTrack(track) && addTrackToGroup(group, track);
    }

    /** links a track of the archive to the group, as its last entry */
    public synchronized boolean addTrackToGroup(ArchiveItem group, Track track) {
        if (group == null || track == null) {
            return false;
        }
        try {
            PreparedStatement ps = prepare("SELECT_GROUP_FILE");
            ps.setString(1, group.getId());
            ps.setString(2, track.getGuid());
            ResultSet rs = ps.executeQuery();
            boolean linked = rs.next();
            rs.close();
            ps.close();
            if (linked) {
                return true;
            }
            ps = prepare("SELECT_GROUP_MAX_POSITION");
            ps.setString(1, group.getId());
            rs = ps.executeQuery();
            int position = rs.next() ? rs.getInt(1) + 1 : 0;
            rs.close();
            ps.close();
            ps = prepare("INSERT_GROUP_FILE");
            ps.setString(1, group.getId());
            ps.setString(2, track.getGuid());
            ps.setInt(3, position);
            boolean added = ps.executeUpdate() == 1;
            ps.close();
            return added;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Couldn't add " + track.getPath() + " to group " + group, e);
            return false;
        }
    }

    /** adds the tracks to the archive and to the group */
    public boolean addTracks(ArchiveItem group, Track[] tracks) {
        boolean result = true;
        for (Track track : tracks) {
            result &= addTrack(track) && addTrackToGroup(group, track);
        }
        return result;
    }

    /** adds the track to the group whose id is given (a file found by the disk sync) */
    public boolean update(String groupId, Track track, boolean save) {
        ArchiveItem group = GroupStore.getInstance().findGroup(groupId);
        return group != null && addTrack(track) && (!save || addTrackToGroup(group, track));
    }

    /** adds a group found by the disk sync below its parent group */
    public void add(String groupId, ArchiveItem group) {
        ArchiveItem parent = group.getParentItem() == null ? GroupStore.getInstance().getRoot() : group.getParentItem();
        if (GroupStore.getInstance().findGroup(groupId) == null) {
            GroupStore.getInstance().addChild(parent, group);
        }
    }

    /** removes a group and its subgroups, keeping the tracks in the archive */
    public void removeGroup(ArchiveItem group) {
        GroupStore.getInstance().removeGroup(group);
    }

    /** writes the track's data to the archive */
    public synchronized boolean updateTrack(Track track) {
        if (track == null) {
            return false;
        }
        try {
            PreparedStatement ps = prepare("UPDATE_FILE");
            writeFile(ps, track);
            boolean updated = ps.executeUpdate() == 1;
            ps.close();
            if (updated) {
                writeCuePoints(track);
                FileArchiveCache.getInstance().update(track);
            }
            return updated;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Couldn't update " + track.getPath(), e);
            return false;
        }
    }

    /** removes the track from the archive, its groups, sessions and playlists */
    public synchronized boolean removeTrack(Track track) {
        if (track == null) {
            return false;
        }
        try {
            String id = track.getGuid();
            if (id == null || !exists(id)) {
                id = findId(track);
            }
            if (id == null) {
                return false;
            }
            PreparedStatement ps = prepare("DELETE_PLAYLIST_FILE");
            ps.setString(1, id);
            ps.executeUpdate();
            ps.close();
            ps = prepare("DELETE_FILE");
            ps.setString(1, id);
            boolean removed = ps.executeUpdate() == 1;
            ps.close();
            FileArchiveCache.getInstance().remove(id);
            return removed;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Couldn't remove " + track.getPath(), e);
            return false;
        }
    }

    private boolean exists(String id) throws SQLException {
        PreparedStatement ps = prepare("SELECT_FILE_BY_ID");
        ps.setString(1, id);
        ResultSet rs = ps.executeQuery();
        boolean exists = rs.next();
        rs.close();
        ps.close();
        return exists;
    }

    /** whether the archive holds the file of the track */
    public synchronized boolean contains(Track track, boolean byPath) {
        try {
            if (!byPath && track.getGuid() != null) {
                return exists(track.getGuid());
            }
            return findId(track) != null;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
            return false;
        }
    }

    /** the tracks of the group, with those of its subgroups if asked */
    public synchronized ArrayList getTracks(ArchiveItem group, boolean withSubgroups) {
        ArrayList tracks = new ArrayList();
        if (group == null) {
            return tracks;
        }
        try {
            PreparedStatement ps = prepare("SELECT_GROUP_FILES");
            ps.setString(1, group.getId());
            ArrayList found = readFiles(ps.executeQuery());
            ps.close();
            group.clear();
            for (Iterator it = found.iterator(); it.hasNext();) {
                group.add(it.next());
            }
            tracks.addAll(found);
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        if (withSubgroups) {
            for (Iterator it = GroupStore.getInstance().getChildGroups(group.getId()).iterator(); it.hasNext();) {
                ArrayList sub = getTracks((ArchiveItem) it.next(), true);
                for (Iterator st = sub.iterator(); st.hasNext();) {
                    Object track = st.next();
                    if (!tracks.contains(track)) {
                        tracks.add(track);
                    }
                }
            }
        }
        return tracks;
    }

    public int getTrackCount(ArchiveItem group, boolean withSubgroups) {
        if (withSubgroups) {
            return getTracks(group, true).size();
        }
        try {
            PreparedStatement ps = prepare("SELECT_GROUP_FILE_COUNT");
            ps.setString(1, group.getId());
            ResultSet rs = ps.executeQuery();
            int count = rs.next() ? rs.getInt(1) : 0;
            rs.close();
            ps.close();
            return count;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
            return 0;
        }
    }

    /** every track of the archive */
    public synchronized ArrayList getAllTracks() {
        try {
            PreparedStatement ps = prepare("SELECT_ALL_FILES");
            ArrayList tracks = readFiles(ps.executeQuery());
            ps.close();
            return tracks;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
            return new ArrayList();
        }
    }

    /** the tracks of the genre (the genres view) */
    public ArrayList getTracksForListView(String genre) {
        ArrayList result = new ArrayList();
        for (Iterator it = getAllTracks().iterator(); it.hasNext();) {
            Track track = (Track) it.next();
            if (genre != null && genre.equalsIgnoreCase(track.getGenre())) {
                result.add(track);
            }
        }
        return result;
    }

    /** the tracks of the artist (the artists view) */
    public ArrayList getTracksForTableView(String artist) {
        ArrayList result = new ArrayList();
        for (Iterator it = getAllTracks().iterator(); it.hasNext();) {
            Track track = (Track) it.next();
            if (artist != null && artist.equalsIgnoreCase(track.getArtist())) {
                result.add(track);
            }
        }
        return result;
    }

    /** the tracks of the year (the years view) */
    public ArrayList getTracksForTreeView(String year) {
        ArrayList result = new ArrayList();
        for (Iterator it = getAllTracks().iterator(); it.hasNext();) {
            Track track = (Track) it.next();
            if (year != null && year.equals(String.valueOf(track.getYear()))) {
                result.add(track);
            }
        }
        return result;
    }

    /** registers a track read for a playlist, so changes of the archive reach it */
    public void registerFile(TrackEntry entry) {
        FileArchiveCache.getInstance().register(entry);
    }

    /** whether the track stands in one of the deck playlists */
    public synchronized boolean isPlaylistFile(Track track) {
        try {
            PreparedStatement ps = connection().prepareStatement("SELECT fa_file_id FROM playlist WHERE fa_file_id=?");
            ps.setString(1, track.getGuid());
            ResultSet rs = ps.executeQuery();
            boolean found = rs.next();
            rs.close();
            ps.close();
            return found;
        } catch (SQLException e) {
            return false;
        }
    }

    /** whether the track is loaded in one of the decks */
    public static boolean isLoadedInPlayer(Track track) {
        DualSoundPlayer player = DualSoundPlayer.getInstance();
        Track track1 = player.getPlayer1().getCurrentTrack();
        Track track2 = player.getPlayer2().getCurrentTrack();
        return track != null && (track.equals(track1) || track.equals(track2));
    }

    /** reloads the file table of the file archive */
    public void refresh() {
        FileArchivePanel.getInstance().refreshSelected(false, false, new Runnable[0]);
    }

    /** removes the tracks whose files are gone */
    public void checkConsistency() {
        int removed = 0;
        for (Iterator it = getAllTracks().iterator(); it.hasNext();) {
            Track track = (Track) it.next();
            if (!track.isAvailable() && removeTrack(track)) {
                removed++;
            }
        }
        logger.info("Consistency check: " + removed + " missing files removed");
    }

    // ------------------------------------------------------------------ cue points

    private void readCuePoints(Track track) throws SQLException {
        PreparedStatement ps = prepare("SELECT_CUEPOINTS");
        ps.setString(1, track.getGuid());
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            track.putCuePoint(rs.getInt(1), rs.getLong(2));
        }
        rs.close();
        ps.close();
    }

    private void writeCuePoints(Track track) throws SQLException {
        for (Iterator it = track.getCuePoints().keySet().iterator(); it.hasNext();) {
            Integer index = (Integer) it.next();
            writeCuePoint(track.getGuid(), index.intValue(), track.getCuePoint(index.intValue()));
        }
    }

    private void writeCuePoint(String id, int index, long position) throws SQLException {
        PreparedStatement ps = prepare("DELETE_CUEPOINT");
        ps.setString(1, id);
        ps.setInt(2, index);
        ps.executeUpdate();
        ps.close();
        ps = prepare("INSERT_CUEPOINT");
        ps.setString(1, id);
        ps.setInt(2, index);
        ps.setLong(3, position);
        ps.executeUpdate();
        ps.close();
    }

    /** sets the cue point of the track and stores it */
    public synchronized boolean saveCuePoint(Track track, int index, long position) {
        track.putCuePoint(index, position);
        try {
            if (!exists(track.getGuid()) && !addTrack(track)) {
                return false;
            }
            writeCuePoint(track.getGuid(), index, position);
            return true;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
            return false;
        }
    }

    // ------------------------------------------------------------------ sessions (play history)

    public synchronized void addSession(TimestampedItem session) {
        try {
            PreparedStatement ps = prepare("INSERT_SESSION");
            ps.setString(1, session.getId());
            ps.setString(2, session.getName());
            ps.setTimestamp(3, session.getTimestamp());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /** the stored sessions, the newest first */
    public synchronized ArrayList getSessions() {
        ArrayList sessions = new ArrayList();
        try {
            PreparedStatement ps = prepare("SELECT_SESSIONS");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                TimestampedItem session = new TimestampedItem();
                session.setId(rs.getString("id"));
                session.setName(rs.getString("name"));
                session.setTimestamp(rs.getTimestamp("created"));
                sessions.add(session);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        return sessions;
    }

    public synchronized void removeSession(String name) {
        try {
            PreparedStatement ps = prepare("DELETE_SESSION");
            ps.setString(1, name);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    public synchronized void clearSessions() {
        try {
            PreparedStatement ps = prepare("DELETE_SESSIONS");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /** stores a played file in the session of the given name */
    public synchronized boolean addEntry(String sessionName, MediaFile entry) {
        try {
            TimestampedItem session = null;
            for (Iterator it = getSessions().iterator(); it.hasNext();) {
                TimestampedItem s = (TimestampedItem) it.next();
                if (s.getName().equals(sessionName)) {
                    session = s;
                }
            }
            if (session == null || !addTrack(entry.getTrack())) {
                return false;
            }
            PreparedStatement ps = prepare("SELECT_SESSION_MAX_POSITION");
            ps.setString(1, session.getId());
            ResultSet rs = ps.executeQuery();
            int position = rs.next() ? rs.getInt(1) + 1 : 0;
            rs.close();
            ps.close();
            ps = prepare("INSERT_SESSION_FILE");
            ps.setString(1, session.getId());
            ps.setString(2, entry.getTrack().getGuid());
            ps.setInt(3, position);
            ps.setTimestamp(4, new Timestamp(entry.getCreationDate().getTime()));
            boolean added = ps.executeUpdate() == 1;
            ps.close();
            return added;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
            return false;
        }
    }

    /** the played files of the session with the given id */
    public synchronized ArrayList getTimestampedFiles(String sessionId, boolean withSubgroups) {
        ArrayList files = new ArrayList();
        try {
            PreparedStatement ps = prepare("SELECT_SESSION_FILES");
            ps.setString(1, sessionId);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Timestamp played = rs.getTimestamp("played");
                files.add(new MediaFile(readFile(rs), played == null ? new Date() : new Date(played.getTime())));
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        return files;
    }

    /** the session with the given id, with its played files as children */
    public TimestampedItem findSession(String sessionId, boolean withFiles, boolean withSubgroups) {
        for (Iterator it = getSessions().iterator(); it.hasNext();) {
            TimestampedItem session = (TimestampedItem) it.next();
            if (session.getId().equals(sessionId)) {
                if (withFiles) {
                    session.setChildren(getTimestampedFiles(sessionId, withSubgroups));
                    for (Iterator ft = session.getChildren().iterator(); ft.hasNext();) {
                        session.add(ft.next());
                    }
                }
                return session;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ life cycle, export, import

    /** writes the cached tracks back before the program ends */
    public void shutdown() {
        logger.info("Shutting down the file archive");
        FileArchiveCache.getInstance().flush();
    }

    /** writes the database to its files */
    public synchronized void save() {
        try {
            Statement statement = connection().createStatement();
            statement.execute("CHECKPOINT");
            statement.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    public void disconnect() {
        database.close();
    }

    public void connect() {
        database.connect();
        GroupStore.getInstance().reload();
    }

    /** packs the files of the archive's folder into the given .ufa (zip) file */
    public boolean exportTo(File directory, File target) {
        File[] files = directory.listFiles(new ArchiveFileFilter(this));
        if (files == null) {
            return false;
        }
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[8192];
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.closeEntry();
            }
            out.close();
            return true;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't export the file archive to " + target, e);
            return false;
        }
    }

    /**
     * Replaces the archive with the one packed in the given .ufa file; the paths of the tracks
     * starting with the prefix from are changed to start with the prefix to.
     */
    public boolean importFrom(File source, String from, String to) {
        File directory = SystemPreferences.getInstance().getCurrentFileArchiveDirectory();
        disconnect();
        boolean result = true;
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(source));
            ZipEntry entry = in.getNextEntry();
            if (entry == null) {
                in.close();
                throw new IOException("No file archive in " + source);
            }
            File[] old = directory.listFiles();
            if (old != null) {
                for (File file : old) {
                    file.delete();
                }
            }
            byte[] buffer = new byte[8192];
            for (; entry != null; entry = in.getNextEntry()) {
                copy(in, new File(directory, new File(entry.getName()).getName()), buffer);
            }
            in.close();
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't import the file archive " + source, e);
            result = false;
        }
        connect();
        if (result && from != null && to != null && from.length() > 0) {
            for (Iterator it = getAllTracks().iterator(); it.hasNext();) {
                Track track = (Track) it.next();
                if (track.getPath().startsWith(from)) {
                    track.setPath(to + track.getPath().substring(from.length()));
                    updateTrack(track);
                }
            }
        }
        return result;
    }

    /** copies the current zip entry to a file */
    private static void copy(InputStream in, File target, byte[] buffer) throws IOException {
        FileOutputStream out = new FileOutputStream(target);
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        out.close();
    }
}
