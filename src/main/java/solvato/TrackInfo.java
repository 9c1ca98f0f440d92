/*
 * Read and write contract for a track's tag data: text fields, plus duration, rating and bpm as
 * doubles and the track number as an int. The year is read as an Integer but set from a String,
 * lyrics can only be set, and the disc number can only be read. DEFAULT_VALUE is a shared Integer
 * zero constant.
 */
package solvato;

public interface TrackInfo
{
    public final static Integer DEFAULT_VALUE = Integer.valueOf(0);
 
    public String getTitle();
 
    public String getArtist();
                 
    public double getDuration();
 
    public String getAlbum();
                
    public String getGenre();
 
    public String getComment();
    
    public Integer getYear();
 
    public void setTitle(String s);
    
    public void setArtist(String s);
    
    public void setDuration(double d);
    
    public void setAlbum(String s);
    
    public void setGenre(String s);
    
    public void setComment(String s);
    
    public void setYear(String s);
    
    public void setLyrics(String s);

    public double getRating();

    public void setRating(double d);

    public double getBpm();

    public void setBpm(double d);

    public int getTrackNumber();

    public void setTrackNumber(int i);
    
    public Integer getDiscNumber();
    
}
