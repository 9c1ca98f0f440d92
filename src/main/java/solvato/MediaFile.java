package solvato;

import java.io.Serializable;
import java.util.Date;

/**
 * An entry of a session or a search result: a track with the time it was played or found.
 */
public final class MediaFile implements Serializable {

    private Track track;
    private Date creationDate;

    public MediaFile(Track track) {
        this(track, new Date());
    }

    public MediaFile(Track track, Date creationDate) {
        this.track = track;
        this.creationDate = creationDate;
    }

    public final Track getTrack() {
        return track;
    }

    public final void setTrack(Track track) {
        this.track = track;
    }

    public final String getFilePath() {
        return track == null ? null : track.getPath();
    }

    public final Date getCreationDate() {
        return creationDate;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MediaFile) {
            MediaFile other = (MediaFile) o;
            return track == null ? other.track == null : track.equals(other.track);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getFilePath() == null ? 0 : getFilePath().toLowerCase().hashCode();
    }
}
