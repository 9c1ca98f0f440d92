/*
 * Holds one audio track's metadata, such as tags, rating, rank, BPM, cue and loop points and
 * timing fields, together with its file path, and can be serialized. The constructors that take a
 * path or File pass it through the shortcut resolver and store the absolute path, and while the
 * static generateGuids flag is set every constructor assigns a fresh GUID. copyFrom, copyOf and
 * clone copy the stored fields except the cached cover tags, giving new cue and loop maps.
 * Equality compares paths case-insensitively, and the cue and loop maps are created lazily on
 * first use.
 */
package solvato;

import com.bley.java.io.FileOperations_HC;
import com.bley.util.Stuff_HC;

import java.awt.Image;
import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Track implements Serializable, TrackInfo, EditableGroup {

    /**
     * Static switch read by the constructors; while it is true, each new Track gets a GUID.
     */
    private static boolean generateGuids = true;

    /**
     * The new Track may get a fresh GUID, but copyFrom then replaces it with the source's, so the
     * copy and the original share one GUID.
     */
    public static Track copyOf(Track u) {
        Track u1 = new Track();
        u1.copyFrom(u);
        return u1;
    }
    private String genre = "";
    private String artist = "";
    private String title = "";
    private String composer = "";
    private String publisher = "";
    private String sortKey = "";
    private String album = "";
    private long length = 0L;
    private double rating = 0D;
    private int year = 0;
    private int playCount = 0;
    private double bpm = 0D;
    /**
     * -1 means no rank: getRankText shows it as empty, and setRank("") restores it.
     */
    private int rank = -1;
    /**
     * Maps cue index to a Long position; null until first touched through getCuePoints or
     * putCuePoint.
     */
    private HashMap cuePoints;
    /**
     * Maps loop index to a two-element Long array {start, end}; null until putLoopPoints or
     * getLoopPoints() creates it.
     */
    private HashMap loopPoints;
    private static final Logger logger = Logger.getLogger(Track.class.getName());
    /**
     * The tag reader used for the cover image, built on the first getCoverImage call. Being
     * transient, it is not serialized, so a deserialized track builds it again.
     */
    private transient MediaFileTags coverImage;
    private ArchiveItem playlist;
    // created with Stuff_HC.createGUID() while generateGuids is set
    private String guid;
    private String path;
    /**
     * -1 marks an unset number; setTrackNumber with a null or blank string resets it to -1.
     */
    private int trackNumber = -1;
    /**
     * -1 marks an unset time. The setters take an int, which is widened to long.
     */
    private long addedTime = -1L;
    private long modifiedTime = -1L;
    private String comment = "";
    private Integer discNumber = Integer.valueOf(0);
    private double duration = 0D;
    private int bitrate = 0;
    private double replayGain = 999D;
    private String lyrics = "";
    private long silenceStartPosition = -1L;

    public Track() {
        if (generateGuids)
        {
            guid = Stuff_HC.createGUID();
        }
    }

    public Track(String s) {
        this(new File(s));
    }

    public Track(File file) {
        this(file, true);
    }

    private Track(File file, boolean deepScan) {
        if (generateGuids)
        {
            guid = Stuff_HC.createGUID();
        }
        /* Normalisieren des Filepath */
        path = FileOperations_HC.resolveWindowsShortcutFiles(file).getAbsolutePath();
    }

    /**
     * Copies field by field, including the GUID and the playlist reference. The cue and loop maps
     * go into new HashMaps, but the Long[] loop arrays inside them are shared with the source, and
     * the cover tag cache is not copied.
     */
    public final void copyFrom(Track u) {
        guid = u.guid;
        genre = u.genre;
        artist = u.artist;
        year = Integer.valueOf(u.year);
        playCount = u.playCount;
        title = u.title;
        publisher = u.publisher;
        sortKey = u.getSortKey();
        composer = u.composer;
        rating = u.rating;
        album = u.getAlbum();
        // getCuePoints() creates the source's cue map if it is missing, so the copy always gets a
        // map, while loopPoints stays null when the source has none.
        cuePoints = new HashMap(u.getCuePoints());
        loopPoints = u.loopPoints == null ? null : new HashMap(u.loopPoints);
        lyrics = u.lyrics;
        length = u.length;
        path = u.path;
        bpm = u.bpm;
        rank = u.getRank();
        album = u.getAlbum();
        trackNumber = u.trackNumber;
        addedTime = u.addedTime;
        modifiedTime = u.modifiedTime;
        comment = u.comment;
        discNumber = u.discNumber;
        duration = u.duration;
        bitrate = u.bitrate;
        replayGain = u.replayGain;
        playlist = u.playlist;
        silenceStartPosition = u.silenceStartPosition;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String h) {
        title = h;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setArtist(String g) {
        artist = g;
    }

    public final int getTrackNumber() {
        return trackNumber;
    }

    public final void setTrackNumber(int w) {
        trackNumber = w;
    }

    public final String getAlbum() {
        return album;
    }

    public final void setAlbum(String l) {
        album = l;
    }

    /**
     * Creates the map on first call, so callers never get null and can add entries to the returned
     * live map.
     */
    public final HashMap getCuePoints() {
        if (cuePoints == null) {
            initCuePoints();
        }
        return cuePoints;
    }

    private void initCuePoints() {
        cuePoints = new HashMap(6);
    }

    public final ArchiveItem getPlaylist() {
        return playlist;
    }

    public final int getPlayCount() {
        return playCount;
    }

    public final void setPlayCount(int p) {
        playCount = p;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long m) {
        length = m;
    }

    public final HashMap getLoopPoints() {
        if (loopPoints == null) {
            loopPoints = new HashMap(6);
        }
        return loopPoints;
    }

    /**
     * The int field is autoboxed into an Integer on return.
     */
    public final Integer getYear() {
        return year;
    }

    public final void setYear(int o) {
        year = o;
    }

    public final double getBpm() {
        return bpm;
    }

    public final void setBpm(double q) {
        bpm = q;
    }

    public final long getAddedTime() {
        return addedTime;
    }

    public final void setAddedTime(int i) {
        addedTime = i;
    }
    
    public final long getModifiedTime() {
        return modifiedTime;
    }

    public final void setModifiedTime(int i) {
        modifiedTime = i;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre(String f) {
        genre = f;
    }

    public final int getRank() {
        return rank;
    }

    public final void setRank(int r) {
        rank = r;
    }

    public final String getComposer() {
        return composer;
    }

    public final void setComposer(String i) {
        composer = i;
    }

    public final String getPublisher() {
        return publisher;
    }

    public final void setPublisher(String j) {
        publisher = j;
    }

    public final void setLabel(String s) {
    }

    public final String getGuid() {
        return guid;
    }

    public final String getSortKey() {
        return sortKey;
    }

    public final double getRating() {
        return rating;
    }

    public final String getPath() {
        return path;
    }

    /**
     * Builds a new File from the path on every call; with a null path, as after the no-argument
     * constructor, new File throws NullPointerException.
     */
    public final File getFile() {

        return new File(path);
    }

    @Override
    public boolean equals(Object o) {
        // Paths are compared after toLowerCase, so C:\Music\A.mp3 and c:\music\a.mp3 are equal.
        // When either path is null, the result falls back to identity through Object.equals.
        if ((o instanceof Track)) {
            Track u = (Track) o;
            if ((this.path != null) && (u.path != null)) {
                return this.path.toLowerCase().equals(u.path.toLowerCase());
            }
        }

        return super.equals(o);
    }

    @Override
    public String toString() {
        // The "\\n" literal puts a backslash and an n into the text, not a line break.
        return "hashcode=" + hashCode() + " - Path=" + path + "\\n Artist=" + artist;
    }

    public final String getRatingText() {
        String s = "";
        // A rating of 0 is shown as empty text; any other value is shown as the double's text, so
        // 4 gives "4.0".
        if (rating != 0D) {
            s = String.valueOf(rating);
        }
        return s;
    }

    public final void setSortKey(String k) {
        sortKey = k;
    }

    public final int indexInPlaylist() {
        // Throws NullPointerException when no playlist has been set; otherwise it returns whatever
        // ArchiveItem.indexOf gives for this track.
        return playlist.indexOf(this);
    }

    public final String getFileUrl() {
        String s = "file:";
        try {
            // Appends File.toString, which is the stored path, so "/music/a.mp3" gives
            // "file:/music/a.mp3"; if building the File throws, the result is "file:no title".
            s += getFile();
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
            s += "no title";
        }
        return s;
    }

    public final void setPlaylist(ArchiveItem c) {
        playlist = c;
    }

    public final boolean isAvailable() {
        // CD tracks count as available without touching the file system; any other track needs its
        // file to exist.
        if (isCdTrack()) {
            return true;
        }
        return getFile().exists();
    }

    public final String getTrackNumberText() {
        String s = "";
        if (trackNumber != 0) {
            s = String.valueOf(trackNumber);
        }
        return s;
    }

    public final long getCuePoint(int i) {
        // The int index is autoboxed for the lookup; a missing index, or no map yet, gives -1.
        if (cuePoints != null && cuePoints.containsKey(i)) {
            return ((Long) cuePoints.get(i)).longValue();
        } else {
            return -1L;
        }
    }

    public final String getDurationText() {
        // Treats length as milliseconds, so 185000 is 185 s and gives "03:05". Minutes are not
        // capped, so 3600000 gives "60:00".
        return String.format("%02d:%02d", new Object[]{
                    Long.valueOf(length / 1000L / 60L), Long.valueOf(length / 1000L % 60L)
                });
    }

    public final Long[] getLoopPoints(int i) {
        if (loopPoints == null) {
            return null;
        }
        // Returns null both when no map exists yet and when the index has no entry, and unlike
        // getLoopPoints() it never creates the map.
        return (Long[]) loopPoints.get(i);
    }

    public final Image getCoverImage() {
        // The cover is read only for existing non-CD files. The tag reader is cached for later
        // calls, and any exception is logged at INFO and yields null.
        if (getFile().exists() && !isCdTrack()) {
            try {
                if (coverImage == null) {
                    coverImage = new MediaFileTags(path);
                }
                return coverImage.getCoverImage();
            } catch (Exception e) {
                logger.log(Level.INFO, "", e);
            }
        }
        return null;
    }

    public final boolean isCdTrack() {
        return path.contains("cd://") || path.endsWith("cda");
    }

    public final String getRankText() {
        String s = "";
        if (rank != -1) {
            s = String.valueOf(rank);
        }
        return s;
    }

    public final void incrementPlayCount() {
        playCount++;
    }

    public final void setRating(String s) {
        // An empty string clears the rating to 0, and unparsable text is ignored, keeping the old
        // rating.
        if (s.equals("")) {
            rating = 0D;
        } else {
            try {
                rating = Double.valueOf(s).doubleValue();
            } catch (NumberFormatException e) {
            }
        }
    }

    public final void setRating(double n) {
        rating = n;
    }

    /**
     * Always returns true; an existing cue at the same index is replaced.
     */
    public final boolean putCuePoint(int i, long l) {
        if (cuePoints == null) {
            initCuePoints();
        }
        cuePoints.put(i, Long.valueOf(l));
        return true;
    }

    public final void setGuid(String d) {
        guid = d;
    }

    /**
     * Stores the pair {start, end} under index i, replacing any earlier pair; getLoopStart and
     * getLoopEnd read index 0.
     */
    public final boolean putLoopPoints(int i, long l, long l1) {
        Long al[] = {
            Long.valueOf(l), Long.valueOf(l1)
        };
        getLoopPoints().put(i, al);
        return true;
    }

    public final void setPath(String e) {
        path = e;
    }

    /**
     * Same rules as setRating(String): an empty string resets the rank to -1, and unparsable text
     * leaves it unchanged.
     */
    public final void setRank(String s) {
        if (s.equals("")) {
            rank = -1;
        } else {
            try {
                rank = Integer.valueOf(s).intValue();
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    protected Object clone() {
        // Builds a new Track rather than calling super.clone, so no CloneNotSupportedException can
        // arise and the result gets its own maps from copyFrom.
        Track u = new Track();
        u.copyFrom(this);
        return u;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String s) {
        comment = s;
    }

    public final Integer getDiscNumber() {
        return discNumber;
    }

    public final void setDiscNumber(int i) {
        discNumber = Integer.valueOf(i);
    }

    public final double getDuration() {
        return duration;
    }

    public final void setDuration(double d) {
        duration = d;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final void setBitrate(int i) {
        bitrate = i;
    }

    public final double getReplayGain() {
        return replayGain;
    }

    public final void setReplayGain(double d) {
        replayGain = d;
    }

    public final void setLyrics(String s) {
        lyrics = s;
    }

    public final String getFilename() {
        return getFile().getName();
    }

    public final void setYear(String s) {
        try {
            // Null or blank gives 0, and the text is trimmed first, so " 1999 " gives 1999;
            // unparsable text leaves the year unchanged.
            year = s == null || s.trim().equals("") ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
        }
    }

    public final void setBpm(String s) {
        try {
            // Null or blank gives 0, and trimmed text such as "128.5" parses to 128.5; unparsable
            // text keeps the old BPM.
            bpm = s == null || s.trim().equals("") ? 0D : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
        }
    }

    public final void setTrackNumber(String s) {
        try {
            // Null or blank resets the number to -1, the unset marker, whereas setYear and setBpm
            // reset to 0.
            trackNumber = s == null || s.trim().equals("") ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
        }
    }

    // the editable name of a track is its title
    public final String getName() {
        return title;
    }

    public final void setName(String s) {
        title = s;
    }

    /** where the closing silence starts (ms), found by the silence detection; -1 if not known */
    public final long getSilenceStartPosition() {
        return silenceStartPosition;
    }

    public final void setSilenceStartPosition(long position) {
        silenceStartPosition = position;
    }

    /** start of the track's loop (loop points 0), -1 if none */
    public final long getLoopStart() {
        Long[] loop = getLoopPoints(0);
        // loop[0] is the start of the pair stored by putLoopPoints(0, start, end).
        return loop == null ? -1L : loop[0].longValue();
    }

    /** end of the track's loop (loop points 0), -1 if none */
    public final long getLoopEnd() {
        Long[] loop = getLoopPoints(0);
        // loop[1] is the end of that same pair.
        return loop == null ? -1L : loop[1].longValue();
    }
}
