/*
 * Extends Track with a number, a playlist index and a gain, defaulting to -1, -1 and 0, plus a
 * System.nanoTime stamp taken in every constructor. Because equals between two TrackEntry objects
 * also requires equal stamps, two entries made separately for the same track stay distinct.
 */
package solvato;

import java.io.File;

public class TrackEntry extends solvato.Track {

    private int number = -1;

    private int playlistIndex = -1;

    private float gain = 0.0f;
    
    private static boolean initialized = false;
    
    private long creationTime = 0; 

    /**
     * Returns null for null; otherwise a new entry with its own stamp whose Track fields are
     * filled by copyFrom.
     */
    public static TrackEntry fromTrack(Track source){
        if (source == null){
            return null;
        }
        TrackEntry result = new TrackEntry();
        result.copyFrom(source);
        return result;
    }

    public TrackEntry(){
        super();
        creationTime = System.nanoTime();
    }

    public TrackEntry(String initString){
        super(initString);
        creationTime = System.nanoTime();
    }
    
    public TrackEntry(File file){
        super(file);
        creationTime = System.nanoTime();
    }    

    public TrackEntry(int number){
        super();
        this.number = number;
        creationTime = System.nanoTime();
    }

    public final int getNumber(){
        return number;
    }

    public final void setNumber(int number){
        this.number = number;
    }

    public final float getGain(){
        return gain;
    }

    public final void setGain(float gain){
        this.gain = gain;
    }

    public final int getPlaylistIndex() {
        return playlistIndex;
    }

    public final void setPlaylistIndex(int playlistIndex) {
        this.playlistIndex = playlistIndex;
    }
    
    public final String initCuePoints() {
        return null;
    }

    public final String getSubtitle() {
        return null;
    }

    /**
     * Two TrackEntry objects match only when Track.equals holds and their stamps are equal;
     * against a plain Track or any other object only Track.equals decides.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equalTracks = false;
        if (obj instanceof TrackEntry) {
            TrackEntry track = (TrackEntry) obj;
            equalTracks = super.equals(track) && creationTime == track.creationTime;
        } else {
            if (obj instanceof Track) {
                return super.equals((Track) obj);
            } else {
                return super.equals(obj);
            }
        }
        return equalTracks;
    }
    
    public final void copyFrom2(Track source){
        copyFrom(source);
    }
 
}
