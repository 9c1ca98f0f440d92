package solvato;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Holds the metadata of a track.
 *
 */
public final class TrackInfo2 {

  /** Title of the track. */
  private String title = "";
  /** File name. */
  private String fileName;
  /** Album the track belongs to. */
  private String album = "";
  /** Playtime. */
  private int duration;
  /** The location of the track as URI. */
  private String location;
  /** Artist of the track. */
  private String artist = "";
  /** Track source type. */
  private String sourceType;
  /** Track identifier. */
  private String identifier;

  /** @return the title. */
  public final String getTitle() {
    return title;
  }

  /** @param newTrackTitle the title to set. */
  public final void setTitle(final String newTrackTitle) {
    this.title = newTrackTitle;
  }

  /** @return the fileName. */
  public final String getFileName() {
    return fileName;
  }

  /** @param newFileName the fileName to set. */
  public final void setFileName(final String newFileName) {
    this.fileName = newFileName;
  }

  /** @return the album. */
  public final String getAlbum() {
    return album;
  }

  /** @param newAlbum the album to set. */
  public final void setAlbum(final String newAlbum) {
    this.album = newAlbum;
  }

  /** @return the duration. */
  public final int getDuration() {
    return duration;
  }

  /** @param newDuration the duration to set. */
  public final void setDuration(final int newDuration) {
    this.duration = newDuration;
  }

  /** @return the location. */
  public final String getLocation() {
    return location;
  }

  /** @param newLocation the location to set. */
  public final void setLocation(final String newLocation) {
    this.location = newLocation;
  }

  /** @return the artist. */
  public final String getArtist() {
    return artist;
  }

  /** @param newArtist the artist to set. */
  public final void setArtist(final String newArtist) {
    this.artist = newArtist;
  }

  /**
   * Set track source type.
   * @param newSourceType track source type
   */
  public final void setSourceType(final String newSourceType) {
      this.sourceType = newSourceType;
  }

  /** @return the identifier. */
  public final String getIdentifier() {
    return identifier;
  }

  /** @param newIdentifier the identifier to set. */
  public final void setIdentifier(final String newIdentifier) {
    this.identifier = newIdentifier;
  }

  /** {@inheritDoc} */
  @Override
  public final String toString() {
    // Example: "Artist - Title - 215 - Album".
    return artist + " - " + title + " - " + duration + " - " + album;
  }

  /**
   * Gets the local absolute path of the track.
   * @return local absolute path
   */
  public final String getLocalPath() {
    URI uri;
    try {
      // location must be URI syntax; only its path part is used. For example, "file:/music/a.mp3"
      // gives "/music/a.mp3", and a relative path is resolved against the working directory.
      uri = new URI(location);
      File file = new File(uri.getPath());
      String absolutePath = file.getAbsolutePath();

      return absolutePath;
    } catch (URISyntaxException e) {
      // Malformed input surfaces as an undeclared URISyntaxException, not a wrapped one.
      throw sneakyThrow(e);
    }
  }
  
  /**
   * Checks if this track's source is a file.
   * @return true if the source is a file
   */
  public final boolean isFileSource() {
     // Case-sensitive, and requires setSourceType to have been called, since sourceType starts out
     // null.
     return sourceType.equals("File");
  }

  /** Rethrows the given checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
