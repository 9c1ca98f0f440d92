/*
 * Presents a music file as a tag source whose artist and title come from its file name. The
 * constructor splits names of the form artist - title.ext and falls back to the name without its
 * extension for a missing part. Every other tag returns a fixed value, and its setter does nothing
 * or only logs. The artist and title setters change only the in-memory fields. Saving means
 * renaming the file when the stored absolute path differs from the file's own.
 */
package solvato;

import java.io.File;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileTrack implements TagAccess {

    /**
     * Group 1 takes the text up to the first spaced dash and group 2 the text up to the next dot,
     * so "Band - Song.mp3" gives Band and Song, and "Band - Song.live.mp3" also gives Band and
     * Song.
     */
    private static Pattern fileNamePattern = Pattern.compile("(.*?)\\s+-\\s+(.*?)\\..*");
    private File file;
    private String absolutePath;
    private String title;
    private String artist;

    public FileTrack(String path) {
        this(new File(path));
    }

    public FileTrack(File filepath) {
        this.title = "";
        this.artist = "";
        this.file = filepath;
        this.absolutePath = filepath.getAbsolutePath();

        FileTrack musicFile = this;
        if (musicFile.file != null) {
            String filename = musicFile.file.getName();
            Matcher matcher;
            if ((matcher = fileNamePattern.matcher(filename)).find()) {
                musicFile.artist = matcher.group(1);
                musicFile.title = matcher.group(2);
            }
            // Trimming before the empty checks makes a part made only of spaces count as missing.
            musicFile.trimFields();
            String filenameCopy = filename;
            int lastDot;
            // When a part is still missing, the extension is cut off: "intro.mp3" fails the
            // pattern and gives "intro" as both artist and title, while a name without a dot is
            // used whole.
            if ((musicFile.artist.equals("") || musicFile.title.equals("")) && (lastDot = filename.lastIndexOf(".")) != -1) {
                filenameCopy = filename.substring(0, lastDot);
            }
            if (musicFile.artist.equals("")) {
                musicFile.artist = filenameCopy;
            }
            if (musicFile.title.equals("")) {
                musicFile.title = filenameCopy;
            }
            // Trims again because the fallback name may itself start or end with spaces.
            musicFile.trimFields();
        }
    }

    private void trimFields() {
        if (this.artist != null) {
            this.artist = this.artist.trim();
        }
        if (this.title != null) {
            this.title = this.title.trim();
        }
    }

    public final String getArtist() {
        return this.artist;
    }

    /**
     * Only the in-memory value changes; nothing is written to the file.
     */
    public final void setArtist(String artist) {
        this.artist = artist;
        logNotImplemented();
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
        logNotImplemented();
    }

    /**
     * These tags cannot come from a file name, so the getters below return fixed values and most
     * setters ignore their argument.
     */
    public final double getGain() {
        return 0.0d;
    }

    public final void setGain(double gain) {
    }

    public final String getAlbum() {
        return "";
    }

    public final void setAlbum(String string) {
    }

    public final String getGenre() {
        return "";
    }

    public final void setGenre(String string) {
    }

    public final String getComment() {
        return "";
    }

    public final String getLabel() {
        return "";
    }

    public final void setComment(String string) {
    }

    public final void setComposer(String string) {
    }

    public final int getTrack() {
        return -1;
    }

    /**
     * Returns true without touching the disk when the paths match; otherwise returns the result of
     * File.renameTo.
     */
    public final boolean renameFile() {
        if (!this.absolutePath.equals(this.file.getAbsolutePath()))
            return this.file.renameTo(new File(this.absolutePath));
        return true;
    }

    public final void setTrack(int trackNumber) {
    }

    public final void setRating(int rating) {
    }

    public final void setPublisher(String string) {
        logger.info("Not yet implemented");
    }

    public final double getLength() {
        logger.info("Not yet implemented");
        return 999.0d;
    }

    public final void setLength(double length) {
        logger.info("Not yet implemented");
    }

    public final int getBitRate() {
        logger.info("Not yet implemented");
        return -1;
    }

    private void logNotImplemented() {
        logger.info("Not yet implemented");
    }

    public final Integer getSortOrder() {
        return TrackInfo.DEFAULT_VALUE;
    }
    private Logger logger = Logger.getLogger(this.getClass().getName());

    public final String getYear() {
        return "";
    }

    public final void setYear(String year) {
    }

    public final double getBpm() {
        return 0.0d;
    }

    public final void setBpm(double bpm) {
    }

    public final Integer getRating2() {
        return NO_RATING;
    }

    public final Integer getDiscNumber() {
        return TrackInfo.DEFAULT_VALUE;
    }

    public final void setDiscNumber(int discNumber) {
    }

    public final double getReplayGain() {
        return 999.0d;
    }

    public final void setReplayGain(double replayGain) {
    }

    /** the tags of a file name can't be saved, only the file renamed */
    public final boolean save() {
        return renameFile();
    }
}
