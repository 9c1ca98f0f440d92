package solvato;

import java.util.ArrayList;

/**
 * An audio CD: its CDDB query string ("discid tracks offset... seconds") as read by the engine,
 * its tracks, and the record found for it in freedb.
 */
public final class CddbDisc {

    private String cddbString = "";
    private String discId = "";
    private int[] frameOffsets = new int[0];
    /** length of the disc in seconds */
    private long length;
    private String extra = "";
    private String title = "";
    private String genre = "";
    private String year = "";
    private ArrayList tracks = new ArrayList();

    /** takes the engine's CDDB query string apart */
    public final void setCddbString(String cddbString) {
        this.cddbString = cddbString;
        String[] parts = cddbString.trim().split("\\s+");
        try {
            discId = parts[0];
            int count = Integer.parseInt(parts[1]);
            frameOffsets = new int[count];
            for (int i = 0; i < count; i++) {
                frameOffsets[i] = Integer.parseInt(parts[2 + i]);
            }
            length = Long.parseLong(parts[2 + count]);
        } catch (RuntimeException e) {
            frameOffsets = new int[0];
        }
    }

    public final String getCddbString() {
        return cddbString;
    }

    public final String getDiscId() {
        return discId;
    }

    public final int getTrackCount() {
        return frameOffsets.length;
    }

    public final int[] getFrameOffsets() {
        return frameOffsets;
    }

    /** length of track i (from 0) in milliseconds, from the frame offsets (75 frames a second) */
    public final long getTrackLength(int i) {
        if (i < 0 || i >= frameOffsets.length) {
            return 0L;
        }
        long end = i + 1 < frameOffsets.length ? frameOffsets[i + 1] : length * 75L;
        return (end - frameOffsets[i]) * 1000L / 75L;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    /** the artist */
    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getGenre() {
        return genre;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final String getYear() {
        return year;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    public final ArrayList getTracks() {
        return tracks;
    }

    public final void setSongs(ArrayList tracks) {
        this.tracks = tracks;
    }
}
