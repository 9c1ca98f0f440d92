/*
 * Plain mutable holder for a track's tag values, with a getter and setter for each field and no
 * validation or logic. Every field starts null. Numeric fields are boxed, so null can mark a value
 * as absent rather than defaulting to zero.
 */
package com.solvato.widgets.filearchive;

public final class TrackMetadata
{
	private String	title;
	private String	artist;
	private String	album;
	private String	genre;
	/**
	 * The year is kept as text, not as a number.
	 */
	private String	year;
	/**
	 * Boxed Integer, so null means no track number, which is distinct from 0.
	 */
	private Integer	trackNumber;
	private Integer	rating;
	/**
	 * Hits, like rating, stays null until it is set explicitly.
	 */
	private Integer	hits;
	private Integer	discNumber;
	private String	comments;
	private String	filename;
	/**
	 * Replay gain and duration are Doubles with no unit or range enforced here.
	 */
	private Double	replayGain;
	private Double	duration;

	public Integer getTrackNumber()
	{
		return trackNumber;
	}

	/**
	 * Setters accept null, which resets the field to unset.
	 */
	public void setTrackNumber(Integer trackNumber)
	{
		this.trackNumber = trackNumber;
	}

	public Integer getRating()
	{
		return rating;
	}

	public void setRating(Integer rating)
	{
		this.rating = rating;
	}

	public Integer getDiscNumber()
	{
		return discNumber;
	}

	/**
	 * @return the hits
	 */
	public Integer getHits()
	{
		return hits;
	}

	/**
	 * @param hits
	 *            the hits to set
	 */
	public void setHits(Integer hits)
	{
		this.hits = hits;
	}

	public void setDiscNumber(Integer discNumber)
	{
		this.discNumber = discNumber;
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getArtist()
	{
		return artist;
	}

	public void setArtist(String artist)
	{
		this.artist = artist;
	}

	public String getAlbum()
	{
		return album;
	}

	public void setAlbum(String album)
	{
		this.album = album;
	}

	public String getGenre()
	{
		return genre;
	}

	public void setGenre(String genre)
	{
		this.genre = genre;
	}

	public String getYear()
	{
		return year;
	}

	public void setYear(String year)
	{
		this.year = year;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}

	public Double getReplayGain()
	{
		return replayGain;
	}

	public void setReplayGain(Double replayGain)
	{
		this.replayGain = replayGain;
	}

	public Double getDuration()
	{
		return duration;
	}

	public void setDuration(Double duration)
	{
		this.duration = duration;
	}

}
