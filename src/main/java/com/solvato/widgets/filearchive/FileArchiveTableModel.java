/*
 * A Swing table model that shows the tracks of one archive item, either as a plain list of Track
 * objects or as a list of MediaFile entries, switched by showingRootList. loadContents picks the
 * source for a node and fills the matching list, and every read method (row count, cell values,
 * getTrackAt) consults whichever list is active. Cell edits go back into the Track, then to the
 * archive, optionally to a file rename and the file's tags, and to both players' time displays.
 * Track lists for ordinary nodes can be cached per node id; preference changes switch the cache on
 * or off or empty it.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.table.AbstractTableModel;

import solvato.ArchiveItem;
import solvato.DoubleClickAction;
import solvato.DualSoundPlayer;
import solvato.FileInfoDialog;
import solvato.MediaFile;
import solvato.MessageProvider;
import solvato.Track;
import solvato.TimestampedItem;

/**
	Model for the table component to display files of a single group.
*/
public final class FileArchiveTableModel extends AbstractTableModel implements PreferenceChangeListener
{


	private Logger				logger			= Logger.getLogger(getClass().getName());

	/**
	 * Header texts for the 17 columns, filled once by the static block below from message keys.
	 */
	private static String		colPreviewPlayer;
	private static String		colNumber;
	private static String		colArtist;
	private static String		colTitle;
	private static String		colFilename;
	private static String		colBpm;
	private static String		colRating;
	private static String		colLength;
	private static String		colHits;
	private static String		colGenre;
	private static String		colAlbum;
	private static String		colYear;
	private static String		colComments;
	private static String		colTrack;
	private static String		colBitrate;
	private static String		colDate;
	/**
	 * Used as the header of column 16 as it stands, without a message lookup.
	 */
	private static String		replayGainKey	= "RG";

	static
	{
		SwingFactory_HC swingFactory = SwingFactory_HC.getInstance();
		colPreviewPlayer = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_previewplayer']");
		colNumber = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_nr']");
		colArtist = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_artist']");
		colTitle = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_title']");
		colFilename = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_filename']");
		colBpm = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_bpm']");
		colLength = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_length']");
		colRating = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_rating']");
		colHits = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_hits']");
		colGenre = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_genre']");
		colAlbum = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_album']");
		colYear = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_year']");
		colComments = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_comments']");
		colTrack = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_track']");
		colBitrate = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_bitrate']");
		colDate = swingFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_date']");
	}

	private FileArchive			archive;
	/**
	 * Track objects shown while showingRootList is true.
	 */
	private ArrayList			rows;
	/**
	 * MediaFile entries shown while showingRootList is false; each row's Track comes from
	 * getTrack().
	 */
	private ArrayList			searchResults;
	/**
	 * Needed by fireTableRowsUpdated and by column 1 of getValueAt, so setView must run before
	 * either is reached.
	 */
	private FileArchiveTable	table;
	private DateFormat			dateFormat;

	/* false while search results or timestamped items are shown */
	private boolean				showingRootList	= true;
	private SystemPreferences	preferences;
	/**
	 * Maps a node id to the track list fetched for it; created lazily on first cached load.
	 */
	private HashMap				viewCache;

	private boolean				useViewCaching;

	/**
	 * Registers this model as a preference listener so caching and subgroup settings take effect
	 * without rebuilding the model.
	 */
	public FileArchiveTableModel(FileArchive archive)
	{
		super();
		MessageProvider.getInstance();

		this.archive = archive;
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		preferences = SystemPreferences.getInstance();
		preferences.addPreferencesChangeListener(this);
		useViewCaching = preferences.isUseFAViewCaching();
	}

	public void setView(FileArchiveTable table)
	{
		this.table = table;
	}

	/**
	 * Finds the track by equals() in the active list, replaces the stored entry and fires a
	 * single-row update; if the equal track is the third entry, row 2 is repainted.
	 */
	public void updateRow(Track track)
	{
		if (track == null)
			return;
		try
		{
			int row = -1;
			// The MediaFile list is searched whenever rows is null or results are shown; with
			// neither list present nothing happens.
			if (rows != null && showingRootList)
			{
				row = rows.indexOf(track);
				if (row != -1)
					rows.set(row, track);
			}
			else if (searchResults != null)
			{
				int i = 0;
				for (MediaFile f : (ArrayList<MediaFile>) searchResults)
				{
					if (f.getTrack().equals(track))
					{
						row = i;
						break;
					}
					i++;
				}
				if (row != -1)
				{
					((MediaFile) searchResults.get(row)).setTrack(track);
				}
			}
			else
				return;
			// Nothing is fired when the track is not in the list.
			if (row != -1)
				fireTableRowsUpdated(row, row);
		}
		catch (Exception e)
		{
			// Any failure during lookup or notification is logged and swallowed, so callers never
			// see it.
			logger.log(Level.WARNING, "", e);
		}
	}

	/**
	 * Drops update events whose indices reach past the view's row count; with 5 rows shown, an
	 * update for row 5 is only logged.
	 */
	@Override
	public void fireTableRowsUpdated(int firstRow, int lastRow)
	{
		if (firstRow >= table.getRowCount() || lastRow >= table.getRowCount())
		{
			logger.info("row-index out of row count! firstRow=" + firstRow + " - lastrow=" + lastRow);
			return;
		}
		super.fireTableRowsUpdated(firstRow, lastRow);
	}

	@Override
	public int getColumnCount()
	{
		// Columns are indexed 0 to 16 and these indices must stay in step with the switches in
		// getColumnClass, getColumnName, getValueAt, isCellEditable and setValueAt.
		return 17;
	}

	@Override
	public Class getColumnClass(int columnIndex)
	{
		// Integer and Double classes let the table sort and render these columns as numbers rather
		// than as text.
		switch (columnIndex)
		{
			case 0:
			case 1:
			case 8:
			case 9:
			case 14:
			case 15:
				return Integer.class;
			case 16:
				return Double.class;
			default:
				return Object.class;
		}
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:
				return colPreviewPlayer;
			case 1:
				return colNumber;
			case 2:
				return colDate;
			case 3:
				return colArtist;
			case 4:
				return colTitle;
			case 5:
				return colFilename;
			case 6:
				return colBpm;
			case 7:
				return colLength;
			case 8:
				return colRating;
			case 9:
				return colHits;
			case 10:
				return colGenre;
			case 11:
				return colAlbum;
			case 12:
				return colYear;
			case 13:
				return colComments;
			case 14:
				return colTrack;
			case 15:
				return colBitrate;
			case 16:
				return replayGainKey;
		}
		// Any index outside 0 to 16 gets an empty header.
		return "";
	}

	/**
	 * Returns null rather than throwing when the active list is missing or the row lies past its
	 * end.
	 */
	public Track getTrackAt(int row)
	{

		if (showingRootList)
		{
			if (rows == null || row > rows.size() - 1)
			{
				return null;
			}

			return (Track) rows.get(row);
		}
		else
		{
			if (searchResults == null || row >= searchResults.size())
			{
				return null;
			}

			MediaFile mf = (MediaFile) searchResults.get(row);
			if (mf == null)
			{
				return null;
			}

			return mf.getTrack();
		}
	}

	public int getRowCount()
	{
		if (showingRootList)
		{
			if (rows != null)
				return rows.size();

		}
		else
		{
			if (searchResults != null)
				return searchResults.size();

		}
		return 0;
	}

	/**
	 * Index checks against the active list come first, so out-of-range rows read as null instead
	 * of failing in get().
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if (rowIndex < 0)
			return null;
		if (showingRootList)
		{
			if (rows == null || rowIndex >= rows.size())
				return null;
		}
		else
		{
			if (searchResults == null)
				return null;
			if (rowIndex >= searchResults.size())
				return null;
		}

		Track t = null;
		MediaFile mediaFile = null;
		if (showingRootList)
		{
			t = (Track) rows.get(rowIndex);
		}
		else
		{
			mediaFile = (MediaFile) searchResults.get(rowIndex);
			t = mediaFile.getTrack();
		}

		// A row with no track shows an empty string in every column.
		if (t == null)
		{
			return "";
		}

		switch (columnIndex)
		{
			case 0:
				return 0;
			case 1:
				if (showingRootList)
				{
					// In the plain list the number is the row's position in the sorted view plus
					// one, so a model row 4 sorted to the top shows 1; results show the model
					// index plus one as text.
					return table.convertRowIndexToView(rowIndex) + 1;
				}
				else
				{
					return String.valueOf(rowIndex + 1);
				}
			case 2:
				// Only MediaFile entries carry a creation date, so rows of the plain list show an
				// empty date.
				if (mediaFile != null)
				{
					return dateFormat.format(mediaFile.getCreationDate());
				}
				else
				{
					return "";
				}
			case 3:
				return t.getArtist();
			case 4:
				return t.getTitle();
			case 5:
				return String.valueOf(t.getFilename());
			case 6:
				// A BPM of zero or less is shown as an empty cell.
				if (t.getBpm() > 0)
				{
					return new Double(t.getBpm());
				}
				return null;
			case 7:
				return t.getLength();
			case 8:
				// The rating is cut to an int to match the Integer class of column 8.
				return (int) t.getRating();
			case 9:
				return t.getPlayCount();
			case 10:
				return t.getGenre();
			case 11:
				return t.getAlbum();
			case 12:
				return t.getYear();
			case 13:
				return t.getComment();
			case 14:
				return t.getTrackNumber();
			case 15:
				return t.getBitrate();
			case 16:
				return t.getReplayGain();
		}

		return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// editable only when the double-click action edits the ID3 tags inline,
		// and only for the tag columns
		if (		preferences.fa_getTableDoubleClickAction() == DoubleClickAction.ACTION_ID3_INLINE && 
					columnIndex != 2 && 
					columnIndex != 0 &&
					columnIndex != 1 &&
					columnIndex != 5 &&
					columnIndex != 7 &&
					columnIndex != 9 &&
					columnIndex != 15 &&
					columnIndex != 14 &&
					columnIndex != 16)
		{
			return true;
		}
		return false;
	}

	/**
	 * The value's type must match the column: columns 8 and 14 expect an Integer, the other
	 * handled columns a String; any other column changes no tag, but the steps after the switch
	 * still run.
	 */
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{

		Track t = null;
		if (rows != null && showingRootList)
		{
			t = (Track) rows.get(rowIndex);
		}
		else
		{
			if (searchResults != null)
			{
				MediaFile mf = (MediaFile) searchResults.get(rowIndex);
				if (mf != null)
				{
					t = mf.getTrack();
				}
			}
		}

		if (t == null)
		{
			return;
		}

		switch (columnIndex)
		{
			case 3:
				t.setArtist((String) aValue);
				break;
			case 4:
				t.setTitle((String) aValue);
				break;
			case 6:
				t.setBpm((String) aValue);
				break;

			case 8:
				t.setRating(((Integer) aValue).intValue());
				break;
			case 10:
				t.setGenre((String) aValue);
				break;
			case 11:
				t.setAlbum((String) aValue);
				break;
			case 12:
				t.setYear((String) aValue);
				break;
			case 13:
				t.setComment((String) aValue);
				break;
			case 14:
				t.setTrackNumber(String.valueOf((Integer) aValue));
				break;
		}

		// Renaming comes after the tag change so the new file name is built from the edited artist
		// and title.
		if (SystemPreferences.getInstance().fa_getRenameFilesToArtistMinusTitle())
		{
			String newfilename = FileInfoDialog.buildFilename(SystemPreferences.getInstance().fa_getRenamePattern(), t
					.getArtist(), t.getTitle(), t.getFilename());
			FileInfoDialog.renameFile(t, newfilename, true);
		}

		// The archive is updated before tags are written to the file.
		archive.updateTrack(t);

		if (SystemPreferences.getInstance().isSaveMetaInformationToFile())
		{
			MetadataManager.getInstance().saveTags(t, true);
		}
		FileArchive.getInstance();

		// If the updated track is in one of the players, it will be updated
		if (FileArchive.isLoadedInPlayer(t))
		{
			DualSoundPlayer.getInstance().getPlayer1().getTimeDisplay().setTrack(DualSoundPlayer.getInstance().getPlayer1().getCurrentTrack());
			DualSoundPlayer.getInstance().getPlayer2().getTimeDisplay().setTrack(DualSoundPlayer.getInstance().getPlayer2().getCurrentTrack());
		}
	}

	/*
	 * @returns true, when the table model has been updated
	 */
	public boolean loadContents(ArchiveItem node)
	{
		// A null node empties the plain list without firing an event; false is returned only when
		// there was no list to empty.
		if (node == null)
		{
			if (rows != null)
			{
				rows.clear();
			}
			else
			{
				return false;
			}
		}
		else
		{
			// An item with id "2" leaves the result list null and switches to result mode, so no
			// rows are shown.
			if (node.getId().equals("2"))
			{
				searchResults = null;
				showingRootList = false;
			}
			else if (node instanceof TimestampedItem)
			{
				TimestampedItem time = (TimestampedItem) node;
				// Timestamped items show MediaFile entries, which is what gives column 2 its
				// dates.
				searchResults = archive.getTimestampedFiles(time.getId(), false);
				showingRootList = false;
			}
			else
			{
				// Groups are queried by name through the matching view type; another ArchiveGroup
				// type leaves the plain list cleared. Only this branch fires a data-changed event
				// itself.
				if (node instanceof ArchiveGroup)
				{
					if (rows != null)
					{
						rows.clear();
					}

					ArrayList list;
					if (node instanceof FileArchiveListView)
					{
						list = archive.getTracksForListView(node.getName());
						rows = list;
						showingRootList = true;
					}
					else if (node instanceof FileArchiveTableView)
					{
						list = archive.getTracksForTableView(node.getName());
						rows = list;
						showingRootList = true;
					}
					else if (node instanceof FileArchiveTreeView)
					{
						list = archive.getTracksForTreeView(node.getName());
						rows = list;
						showingRootList = true;
					}
					fireTableDataChanged();
				}
				else
				{
					// Ordinary nodes load through the optional cache; none of these paths fires a
					// table event.
					showingRootList = true;
					if (useViewCaching)
					{
						if (viewCache == null)
						{
							viewCache = new HashMap();
						}

						if (viewCache.containsKey(node.getId()))
						{
							ArrayList list = (ArrayList) viewCache.get(node.getId());
							// a cached list is only used while its size still matches
							// the number of tracks in the group
							if (list != null && list.size() == archive.getTrackCount(node, false))
							{
								rows = list;
								return true;
							}
							else
							{
								rows = fetchRows(node);
								viewCache.put(node.getId(), rows);
							}
						}
						else
						{
							ArrayList list = fetchRows(node);
							viewCache.put(node.getId(), list);
							rows = list;
						}
					}
					else
					{
						rows = fetchRows(node);
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Empties every cached list so the next load of any node fetches again; always returns true.
	 */
	public boolean clearCache()
	{
		if (viewCache != null)
		{
			viewCache.clear();
		}
		return true;
	}

	private ArrayList fetchRows(ArchiveItem node)
	{
		// Whether subgroup tracks are included depends on a preference, which is why changing it
		// clears the cache.
		return archive.getTracks(node, preferences.fa_isShowGroupAndSubgroups());
	}

	@Override
	public void preferenceChange(PreferenceChangeEvent evt)
	{
		// Other preference keys are ignored; a changed subgroup setting clears the cache because
		// cached lists were built under the old setting.
		if (evt.getKey().equals("fa.use_view_caching"))
		{
			useViewCaching = preferences.isUseFACaching();
		}
		else if (evt.getKey().equals("fa.group_and_subgroups"))
		{
			clearCache();
		}
	}
}
