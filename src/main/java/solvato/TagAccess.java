package solvato;

/**
 * The tags of an audio file, read from the file's tag (MediaFileTags) or from its name (FileTrack).
 */
public interface TagAccess {

    /** rating value of a file without rating */
    public static final Integer NO_RATING = Integer.valueOf(0);

    public String getArtist();

    public void setArtist(String s);

    public String getTitle();

    public void setTitle(String s);

    public String getAlbum();

    public void setAlbum(String s);

    public String getGenre();

    public void setGenre(String s);

    public String getComment();

    public void setComment(String s);

    public String getYear();

    public void setYear(String s);

    public void setComposer(String s);

    public double getBpm();

    public void setBpm(double d);

    public Integer getRating2();

    public void setRating(int n);

    public int getTrack();

    public void setTrack(int i);

    public Integer getDiscNumber();

    public void setDiscNumber(int i);

    /** playing time in seconds */
    public double getLength();

    public double getReplayGain();

    public void setReplayGain(double d);

    public int getBitRate();

    /** writes the tags to the file */
    public boolean save();
}
