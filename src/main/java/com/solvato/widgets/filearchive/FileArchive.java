package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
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
import java.util.HashMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import solvato.ArchiveItem;
import solvato.DualSoundPlayer;
import solvato.MediaFile;
import solvato.TitledTreeNode;
import solvato.TimestampedItem;
import solvato.Track;
import solvato.TrackEntry;

/**
 * The file archive: the tracks, the played sessions and the cue points in the archive's database.
 */
public final class FileArchive {

    private static FileArchive instance;

    /** ids of the fixed groups */
    static final String ROOT_ID = "root";
    static final String DEFAULT_ID = "0";
    static final String SEARCH_ID = "1";
    static final String HISTORY_ID = "2";

    private Logger logger = Logger.getLogger(getClass().getName());
    private FileArchiveDatabase database;
    private Properties queries;

    /** the groups by id, loaded from FA_GROUP */
    private LinkedHashMap groups = new LinkedHashMap();
    private ArchiveItem root;

    public static synchronized FileArchive getInstance() {
        if (instance == null) {
            instance = new FileArchive();
        }
        return instance;
    }

    private FileArchive() {
        database = FileArchiveDatabase.getInstance();
        queries = database.getQueries();
        loadGroups();
    }

    public Properties getQueries() {
        return queries;
    }

    /** the archive keeps the groups itself */
    public FileArchive getGroupStore() {
        return this;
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
     * Adds the track to the archive, with the tags of its file; a track whose file is already in
     * the archive takes the archive's entry (id, tags, length, BPM, hits), and the archive's own entry
     * (tags reloaded) is stored.
     */
    public synchronized boolean addTrack(Track track) {
        if (track == null || track.getPath() == null) {
            return false;
        }
        try {
            String id = findId(track);
            if (id != null) {
                if (id.equals(track.getGuid())) {
                    return updateTrack(track);
                }
                PreparedStatement ps = prepare("SELECT_FILE_BY_ID");
                ps.setString(1, id);
                track.copyFrom((Track) readFiles(ps.executeQuery()).get(0));
                ps.close();
                return true;
            }
            if (track.getTitle() == null || track.getTitle().length() == 0) {
                MetadataManager.getInstance().loadTags(track);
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

    /** takes the tracks out of the groups they were shown from, or out of the given group */
    public boolean removeTracks(ArchiveItem group, Track[] tracks) {
        boolean result = true;
        for (Track track : tracks) {
            ArchiveItem from = track.getPlaylist() != null ? track.getPlaylist() : group;
            result &= from != null && removeFromGroup(from, track);
        }
        return result;
    }

    /** adds the track to the group whose id is given (a file found by the disk sync) */
    public boolean update(String groupId, Track track, boolean save) {
        ArchiveItem group = findGroup(groupId);
        return group != null && addTrack(track) && (!save || addTrackToGroup(group, track));
    }

    /** adds a group found by the disk sync below its parent group */
    public void add(String groupId, ArchiveItem group) {
        ArchiveItem parent = group.getParentItem() == null ? getRoot() : group.getParentItem();
        if (findGroup(groupId) == null) {
            addChild(parent, group);
        }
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
            for (Iterator it = getChildGroups(group.getId()).iterator(); it.hasNext();) {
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

    /**
     * The tracks of the group (and its subgroups) sorted by a column of the file table: artist,
     * title, src, bpm, length, rating, hits, genre, album, year, comment, track, bitrate,
     * replaygain; order ASC or DESC.
     */
    public ArrayList getTracks(ArchiveItem group, boolean withSubgroups, final String sortColumn, String order) {
        ArrayList tracks = getTracks(group, withSubgroups);
        final int direction = "DESC".equals(order) ? -1 : 1;
        Collections.sort(tracks, new java.util.Comparator() {
            public int compare(Object o1, Object o2) {
                return direction * sortValue((Track) o1, sortColumn).compareTo(sortValue((Track) o2, sortColumn));
            }
        });
        return tracks;
    }

    private static Comparable sortValue(Track t, String column) {
        if ("title".equals(column)) return String.valueOf(t.getTitle()).toLowerCase();
        if ("src".equals(column)) return String.valueOf(t.getPath()).toLowerCase();
        if ("bpm".equals(column)) return Double.valueOf(t.getBpm());
        if ("length".equals(column)) return Long.valueOf(t.getLength());
        if ("rating".equals(column)) return Double.valueOf(t.getRating());
        if ("hits".equals(column)) return Integer.valueOf(t.getPlayCount());
        if ("genre".equals(column)) return String.valueOf(t.getGenre()).toLowerCase();
        if ("album".equals(column)) return String.valueOf(t.getAlbum()).toLowerCase();
        if ("year".equals(column)) return t.getYear();
        if ("comment".equals(column)) return String.valueOf(t.getComment()).toLowerCase();
        if ("track".equals(column)) return Integer.valueOf(t.getTrackNumber());
        if ("bitrate".equals(column)) return Integer.valueOf(t.getBitrate());
        if ("replaygain".equals(column)) return Double.valueOf(t.getReplayGain());
        return String.valueOf(t.getArtist()).toLowerCase();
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

    // ------------------------------------------------------------------ groups

    /** the consistency check of the tool menu: removes the tracks whose files are gone, rereads the groups */
    public synchronized void reload() {
        checkConsistency();
        loadGroups();
    }

    /** rereads the groups from the database, creating the fixed groups on the first run */
    private void loadGroups() {
        groups.clear();
        try {
            PreparedStatement ps = prepare("SELECT_GROUPS");
            ResultSet rs = ps.executeQuery();
            HashMap parents = new HashMap();
            while (rs.next()) {
                ArchiveItem group = new ArchiveItem(rs.getString("name"));
                group.setId(rs.getString("id"));
                group.setPath(rs.getString("path"));
                int color = rs.getInt("color");
                if (!rs.wasNull()) {
                    group.setColor(new Color(color));
                }
                groups.put(group.getId(), group);
                parents.put(group.getId(), rs.getString("parent_id"));
            }
            rs.close();
            ps.close();
            for (Iterator it = groups.values().iterator(); it.hasNext();) {
                ArchiveItem group = (ArchiveItem) it.next();
                group.setParentItem((ArchiveItem) groups.get(parents.get(group.getId())));
            }
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        root = fixedGroup(ROOT_ID, ArchiveItem.rootLabel, null);
        fixedGroup(HISTORY_ID, "Play History", root);
        fixedGroup(SEARCH_ID, "Search Results", root);
        fixedGroup(DEFAULT_ID, "Default", root);
    }

    private ArchiveItem fixedGroup(String id, String name, ArchiveItem parent) {
        ArchiveItem group = (ArchiveItem) groups.get(id);
        if (group == null) {
            group = new ArchiveItem(name);
            group.setId(id);
            group.setParentItem(parent);
            groups.put(id, group);
            insertGroup(group);
        }
        group.setFixed(true);
        return group;
    }

    private void insertGroup(ArchiveItem group) {
        try {
            PreparedStatement ps = prepare("INSERT_GROUP");
            writeGroup(ps, group);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Couldn't store group " + group, e);
        }
    }

    private void writeGroup(PreparedStatement ps, ArchiveItem group) throws SQLException {
        ps.setString(1, group.getName());
        ps.setString(2, group.getParentItem() == null ? null : group.getParentItem().getId());
        ps.setString(3, group.getPath());
        if (group.getColor() == null) {
            ps.setNull(4, java.sql.Types.INTEGER);
        } else {
            ps.setInt(4, group.getColor().getRGB());
        }
        ps.setInt(5, new ArrayList(groups.keySet()).indexOf(group.getId()));
        ps.setString(6, group.getId());
    }

    public ArchiveItem getRoot() {
        return root;
    }

    /** the group files go to when none is chosen */
    public ArchiveItem getDefaultGroup() {
        return (ArchiveItem) groups.get(DEFAULT_ID);
    }

    /** the group holding the search results */
    public ArchiveItem getSearchGroup() {
        return (ArchiveItem) groups.get(SEARCH_ID);
    }

    /** the group last selected in the tree (kept in the preferences), or the default group */
    public ArchiveItem getGroup() {
        ArchiveItem group = findGroup(SystemPreferences.getInstance().fa_get_selected_group());
        return group == null ? getDefaultGroup() : group;
    }

    public synchronized ArchiveItem findGroup(String id) {
        return id == null ? null : (ArchiveItem) groups.get(id);
    }

    /** the direct subgroups of the group with the given id, sorted by their sort key (path) */
    public synchronized ArrayList getChildGroups(String id) {
        ArrayList children = new ArrayList();
        for (Iterator it = groups.values().iterator(); it.hasNext();) {
            ArchiveItem group = (ArchiveItem) it.next();
            if (group.getParentItem() != null && group.getParentItem().getId().equals(id)) {
                children.add(group);
            }
        }
        Collections.sort(children, new SortKeyComparator());
        return children;
    }

    /** orders groups by their sort key, or their name when they have none */
    private static final class SortKeyComparator implements java.util.Comparator {
        public int compare(Object o1, Object o2) {
            ArchiveItem a = (ArchiveItem) o1;
            ArchiveItem b = (ArchiveItem) o2;
            String ka = a.getSortKey() != null ? a.getSortKey() : String.valueOf(a.getName());
            String kb = b.getSortKey() != null ? b.getSortKey() : String.valueOf(b.getName());
            return ka.compareTo(kb);
        }
    }

    /** adds the group below the parent group and stores it */
    public synchronized void addChild(ArchiveItem parent, ArchiveItem group) {
        group.setParentItem(parent == null ? root : parent);
        groups.put(group.getId(), group);
        insertGroup(group);
    }

    /** stores the group's name, parent, path and colour */
    public synchronized void save(ArchiveItem group) {
        if (!groups.containsKey(group.getId())) {
            return;
        }
        try {
            PreparedStatement ps = prepare("UPDATE_GROUP");
            writeGroup(ps, group);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "Couldn't store group " + group, e);
        }
    }

    /** whether the group can go without asking: it holds no files and no subgroups */
    public boolean canRemove(ArchiveItem group, boolean withSubgroups) {
        return !group.isFixed() && getTrackCount(group, withSubgroups) == 0 && getChildGroups(group.getId()).isEmpty();
    }

    /** removes the group and its subgroups; the tracks stay in the archive */
    public synchronized void removeGroup(ArchiveItem group) {
        if (group == null || group.isFixed()) {
            return;
        }
        for (Iterator it = getChildGroups(group.getId()).iterator(); it.hasNext();) {
            removeGroup((ArchiveItem) it.next());
        }
        try {
            PreparedStatement ps = prepare("DELETE_GROUP");
            ps.setString(1, group.getId());
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        groups.remove(group.getId());
    }

    /** removes the group, or the session, with the given id */
    public synchronized void removeById(String id) {
        ArchiveItem group = findGroup(id);
        if (group != null) {
            removeGroup(group);
            return;
        }
        try {
            PreparedStatement ps = connection().prepareStatement("DELETE FROM FA_SESSION WHERE id=?");
            ps.setString(1, id);
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /** takes all files out of the group */
    public synchronized void removeFiles(ArchiveItem group) {
        try {
            PreparedStatement ps = prepare("DELETE_GROUP_FILES");
            ps.setString(1, group.getId());
            ps.executeUpdate();
            ps.close();
            group.clear();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /** takes the track out of the group */
    public synchronized boolean removeFromGroup(ArchiveItem group, Track track) {
        try {
            PreparedStatement ps = prepare("DELETE_GROUP_FILE");
            ps.setString(1, group.getId());
            ps.setString(2, track.getGuid());
            boolean removed = ps.executeUpdate() == 1;
            ps.close();
            return removed;
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
            return false;
        }
    }

    /** moves the track from its group to the given one */
    public boolean moveTrack(Track track, ArchiveItem group) {
        if (track.getPlaylist() != null && track.getPlaylist() != group) {
            removeFromGroup(track.getPlaylist(), track);
        }
        return addTrackToGroup(group, track);
    }

    /** puts the track into the given group too */
    public boolean copyTrack(Track track, ArchiveItem group) {
        return addTrackToGroup(group, track);
    }

    /** removes the search result groups */
    public synchronized boolean clearSearch() {
        boolean result = true;
        for (Iterator it = getChildGroups(SEARCH_ID).iterator(); it.hasNext();) {
            ArchiveItem group = (ArchiveItem) it.next();
            removeGroup(group);
            result &= !groups.containsKey(group.getId());
        }
        return result;
    }

    /** sets the play count of every track to 0 */
    public synchronized void resetHits() {
        try {
            PreparedStatement ps = prepare("RESET_HITS");
            ps.executeUpdate();
            ps.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /** empties the archive: groups, tracks that are in no deck playlist, sessions and play counts */
    public synchronized void clear() {
        try {
            Statement statement = connection().createStatement();
            statement.executeUpdate("DELETE FROM FA_GROUP_FILE");
            statement.executeUpdate("DELETE FROM FA_SESSION");
            statement.executeUpdate("DELETE FROM FA_FILE WHERE id NOT IN (SELECT fa_file_id FROM playlist)");
            statement.executeUpdate("DELETE FROM FA_GROUP WHERE id NOT IN ('" + ROOT_ID + "','" + DEFAULT_ID + "','" + SEARCH_ID + "','" + HISTORY_ID + "')");
            statement.close();
        } catch (SQLException e) {
            logger.log(Level.WARNING, "", e);
        }
        resetHits();
        loadGroups();
    }

    /**
     * The tracks of the stored group or of the whole archive, optionally only those whose files
     * are there.
     */
    public ArrayList collectTracks(boolean ofStoredGroup, boolean onlyAvailable) {
        ArrayList tracks = ofStoredGroup ? getTracks(getGroup(), true) : getAllTracks();
        if (onlyAvailable) {
            for (Iterator it = tracks.iterator(); it.hasNext();) {
                if (!((Track) it.next()).isAvailable()) {
                    it.remove();
                }
            }
        }
        return tracks;
    }

    /**
     * Searches the archive and stores the hits in a new group below the search results group.
     * The search terms are: title = text in any field, artist, album = title, genre = album,
     * year = comment, filename = genre, comments = file name, track number/rating = year range,
     * replay gain/duration = bpm range, hits/disc number = rating range.
     *
     * @param orMode true: a track matches one of the terms, false: all of them
     * @return the new group, or null if nothing was found
     */
    public synchronized ArchiveItem search(TrackMetadata term, boolean orMode) {
        ArrayList hits = new ArrayList();
        ArrayList conditions = new ArrayList();
        for (Iterator it = getAllTracks().iterator(); it.hasNext();) {
            Track track = (Track) it.next();
            conditions.clear();
            if (filled(term.getTitle())) {
                String text = term.getTitle();
                conditions.add(Boolean.valueOf(has(track.getArtist(), text) || has(track.getTitle(), text) || has(track.getAlbum(), text)
                        || has(track.getGenre(), text) || has(track.getComment(), text) || has(track.getFilename(), text)));
            }
            if (filled(term.getArtist())) {
                conditions.add(Boolean.valueOf(has(track.getArtist(), term.getArtist())));
            }
            if (filled(term.getAlbum())) {
                conditions.add(Boolean.valueOf(has(track.getTitle(), term.getAlbum())));
            }
            if (filled(term.getGenre())) {
                conditions.add(Boolean.valueOf(has(track.getAlbum(), term.getGenre())));
            }
            if (filled(term.getYear())) {
                conditions.add(Boolean.valueOf(has(track.getComment(), term.getYear())));
            }
            if (filled(term.getFilename())) {
                conditions.add(Boolean.valueOf(has(track.getGenre(), term.getFilename())));
            }
            if (filled(term.getComments())) {
                conditions.add(Boolean.valueOf(has(track.getFilename(), term.getComments())));
            }
            if (term.getTrackNumber() != null || term.getRating() != null) {
                conditions.add(Boolean.valueOf(inRange(track.getYear().intValue(), term.getTrackNumber(), term.getRating())));
            }
            if (term.getReplayGain() != null || term.getDuration() != null) {
                conditions.add(Boolean.valueOf(inRange(track.getBpm(), term.getReplayGain(), term.getDuration())));
            }
            if (term.getHits() != null || term.getDiscNumber() != null) {
                conditions.add(Boolean.valueOf(inRange(track.getRating(), term.getHits(), term.getDiscNumber())));
            }
            if (!conditions.isEmpty() && (orMode ? conditions.contains(Boolean.TRUE) : !conditions.contains(Boolean.FALSE))) {
                hits.add(track);
            }
        }
        if (hits.isEmpty()) {
            return null;
        }
        ArchiveItem group = new ArchiveItem(searchName(term));
        addChild(getSearchGroup(), group);
        for (Iterator it = hits.iterator(); it.hasNext();) {
            addTrackToGroup(group, (Track) it.next());
        }
        return group;
    }

    private static boolean filled(String s) {
        return s != null && s.trim().length() > 0;
    }

    private static boolean has(String value, String text) {
        return value != null && value.toLowerCase().contains(text.trim().toLowerCase());
    }

    private static boolean inRange(double value, Number from, Number to) {
        return (from == null || value >= from.doubleValue()) && (to == null || value <= to.doubleValue());
    }

    /** the name of a search group: its text terms */
    private static String searchName(TrackMetadata term) {
        String[] texts = { term.getTitle(), term.getArtist(), term.getAlbum(), term.getGenre(), term.getYear(), term.getFilename(), term.getComments() };
        StringBuilder name = new StringBuilder();
        for (String text : texts) {
            if (filled(text)) {
                name.append(name.length() == 0 ? "" : " ").append(text.trim());
            }
        }
        return name.length() == 0 ? "Search" : name.toString();
    }

    /** the tree of the groups: root, play history with its sessions, search results, the other groups */
    public synchronized TreeNode getRootItem() {
        TitledTreeNode rootNode = new TitledTreeNode(root);
        DefaultMutableTreeNode historyNode = new TitledTreeNode(groups.get(HISTORY_ID));
        rootNode.add(historyNode);
        for (Iterator it = getSessions().iterator(); it.hasNext();) {
            historyNode.add(new DefaultMutableTreeNode(it.next()));
        }
        DefaultMutableTreeNode searchNode = new TitledTreeNode(groups.get(SEARCH_ID));
        rootNode.add(searchNode);
        addGroupNodes(searchNode, SEARCH_ID);
        DefaultMutableTreeNode defaultNode = new TitledTreeNode(groups.get(DEFAULT_ID));
        rootNode.add(defaultNode);
        addGroupNodes(defaultNode, DEFAULT_ID);
        for (Iterator it = groups.values().iterator(); it.hasNext();) {
            ArchiveItem group = (ArchiveItem) it.next();
            if (!group.isFixed() && group.getParentItem() == root) {
                DefaultMutableTreeNode node = new TitledTreeNode(group);
                rootNode.add(node);
                addGroupNodes(node, group.getId());
            }
        }
        return rootNode;
    }

    private void addGroupNodes(DefaultMutableTreeNode parent, String id) {
        for (Iterator it = groups.values().iterator(); it.hasNext();) {
            ArchiveItem group = (ArchiveItem) it.next();
            if (group.getParentItem() != null && group.getParentItem().getId().equals(id)) {
                DefaultMutableTreeNode node = new TitledTreeNode(group);
                parent.add(node);
                addGroupNodes(node, group.getId());
            }
        }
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

    /** writes the cached tracks and the decks' playlists back before the program ends */
    public void shutdown() {
        logger.info("Shutting down the file archive");
        FileArchiveCache.getInstance().flush();
        DualSoundPlayer player = DualSoundPlayer.getInstance();
        player.getPlayer1().getPlaylistPanel().getPlaylistView().rebuildStorage();
        player.getPlayer2().getPlaylistPanel().getPlaylistView().rebuildStorage();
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
        loadGroups();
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
            File staging = new File(directory.getAbsoluteFile().getParentFile(), directory.getName() + ".import");
            staging.mkdirs();
            deleteFiles(staging);
            byte[] buffer = new byte[8192];
            for (; entry != null; entry = in.getNextEntry()) {
                copy(in, new File(staging, new File(entry.getName()).getName()), buffer);
            }
            in.close();
            deleteFiles(directory);
            File[] fresh = staging.listFiles();
            if (fresh != null) {
                for (File file : fresh) {
                    if (!file.renameTo(new File(directory, file.getName()))) {
                        throw new IOException("Couldn't move " + file + " to " + directory);
                    }
                }
            }
            staging.delete();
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

    /** deletes the files in the folder */
    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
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
