package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import java.util.ArrayList;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingx.JXTable;

public class PlaylistTableModel extends PlaylistTableModel2
{

	protected PlaylistModel model;

	protected Logger logger = Logger.getLogger(getClass().getName());

	private SwingFactory_HC factory;
	protected String numberLabel;
	protected String playerLabel;
	protected String artistLabel;
	protected String titleLabel;
	protected String bpmLabel;
	protected String lengthLabel;
	protected String ratingLabel;
	protected String genreLabel;
	protected String trackLabel;
	protected String albumLabel;
	protected String commentsLabel;
	private String yearLabel;
	private String filenameLabel;
	private String bitrateLabel;
	private String hitsLabel;
	private String sumTimeLabel;
	private String standbyTimeLabel;

	protected ArrayList rows;

	private DualSoundPlayer context;

	protected JXTable table;

	public PlaylistTableModel(DualSoundPlayer player, PlaylistModel playlistModel, JXTable table)
	{
		this.context = player;
		this.table = table;
		this.model = playlistModel;

		this.factory = MessageProvider.getInstance();

		{
			// JLabels der Tabellenspalten holen:
			final PlaylistTableModel plt = this;
			plt.playerLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_player']");
			plt.numberLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_nr']");
			plt.artistLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_artist']");
			plt.titleLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_title']");
			plt.bpmLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_bpm']");
			plt.lengthLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_length']");
			plt.ratingLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_rating']");
			plt.genreLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_genre']");
			plt.trackLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_track']");
			plt.albumLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_album']");
			plt.commentsLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_comments']");
			plt.filenameLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_filename']");
			plt.hitsLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_hits']");
			plt.yearLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_year']");
			plt.trackLabel  = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_track']");
			plt.bitrateLabel  = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_bitrate']");
			plt.sumTimeLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_sumTime']");
			plt.standbyTimeLabel = plt.factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_stanbyTime']");
		}


		// register as observer of the playlist model to refresh the table on changes
		this.model.addObserver(this);
		update(null, null);
	}

	/**
	* This method is called whenever the observed object is changed. An
	* application calls an <tt>Observable</tt> object's
	* <code>notifyObservers</code> method to have all the object's
	* observers notified of the change.
	*
	* @param	o   the observable object.
	* @param	arg an argument passed to the <code>notifyObservers</code>
	*			 method.
	*/
	public void update(Observable o, Object arg)
	{
		fireTableDataChanged();
	}


	/**
	* Returns the number of rows in the model. A
	* <code>JTable</code> uses this method to determine how many rows it
	* should display.  This method should be quick, as it
	* is call by <code>JTable</code> quite frequently.
	*
	* @return the number of rows in the model
	* @see #getColumnCount
	*/
	public int getRowCount()
	{
		return rows == null ? 0: rows.size();
	}

		/**
	* Returns the number of columns in the model. A
	* <code>JTable</code> uses this method to determine how many columns it
	* should create and display by default.
	*
	* @return the number of columns in the model
	* @see #getRowCount
	*/
	public int getColumnCount()
	{
		return 17;
	}

		/**
	* Returns the name of the column at <code>columnIndex</code>.  This is used
	* to initialize the table's column header name.  Note: this name does
	* not need to be unique; two columns in a table can have the same name.
	*
	* @param	columnIndex	the index of the column
	* @return  the name of the column
	*/
	public String getColumnName(int columnIndex)
	{
		switch (columnIndex)
		{
			case 0:	return playerLabel;
			case 1: return numberLabel;
			case 2:	return artistLabel;
			case 3:	return titleLabel;
			case 4:	return lengthLabel;
			case 5:	return bpmLabel;
			case 6:	return ratingLabel;
			case 7:	return genreLabel;
			case 8:	return trackLabel;
			case 9:	return albumLabel;
			case 10: return commentsLabel;
			case 11: return this.yearLabel;
			case 12: return this.filenameLabel;
			case 13: return this.hitsLabel;
			case 14: return this.bitrateLabel;
			case 15: return this.sumTimeLabel;
			case 16: return this.standbyTimeLabel;


		}

	    return "";
	}



		/**
	* Returns the most specific superclass for all the cell values
	* in the column.  This is used by the <code>JTable</code> to set up a
	* default renderer and editor for the column.
	*
	* @param columnIndex  the index of the column
	* @return the common ancestor class of the object values in the model.
	*/
	public Class getColumnClass(int columnIndex)
	{
		return (columnIndex == 1
			|| columnIndex == 6
			|| columnIndex == 8
			|| columnIndex == 14
			) ? Integer.class: Object.class;
	}


		/**
	* Returns true if the cell at <code>rowIndex</code> and
	* <code>columnIndex</code> is editable.  Otherwise, <code>setValueAt</code>
	* on the cell will not change the value of that cell.
	*
	* @param	rowIndex		the row whose value to be queried
	* @param	columnIndex	 the column whose value to be queried
	* @return  true if the cell is editable
	* @see #setValueAt
	*/
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return columnIndex==6;
	}



		/**
	* Returns the value for the cell at <code>columnIndex</code> and
	* <code>rowIndex</code>.
	*
	* @param   rowIndex	the row whose value is to be queried
	* @param   columnIndex the column whose value is to be queried
	* @return  the value Object at the specified cell
	*/
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		TrackEntry track;
		if ((track = getTrackAt(rowIndex))==null) return "";

		switch( columnIndex )
		{
			case 0:

				if (context != null)
				{
					TrackEntry t1 = ((DualSoundPlayer)context).getPlayer1().getCurrentTrack();
					TrackEntry t2 = ((DualSoundPlayer)context).getPlayer2().getCurrentTrack();
					if ((t1!=null && track.equals(t1))
					   || (t2!=null && track.equals(t2)))
					{
						return deckLabel(track.getNumber());
					}
					else
					{
						final int i = rowIndex % 2;
						final String label = !(model instanceof MergedPlaylist) ? "": i != 0 ? "B": "A";
						return label;
					}
				}
				else return "TEST";

			case 1:	return table.convertRowIndexToView(rowIndex) + 1; // index start with 0

			case 2:	return track.getArtist();
			case 3:	return track.getTitle();
			case 4:	return track.getDurationText();
			case 5:	return track.getBpm();
			case 6:	return (int) track.getRating();
			case 7:	return track.getGenre();
			case 8:
				return track.getTrackNumber();
			case 9:	return track.getAlbum();
			case 10: return track.getComment();
			case 11: return track.getYear();
			case 12: return track.getPath();
			case 13: return track.getPlayCount();
			case 14: return track.getBitrate();
			case 15: return track.initCuePoints();
			case 16: return track.getSubtitle();
	
		}

	    return "";
	}

			/**
	* Sets the value in the cell at <code>columnIndex</code> and
	* <code>rowIndex</code> to <code>aValue</code>.
	*
	* @param	aValue		 the new value
	* @param	rowIndex	 the row whose value is to be changed
	* @param	columnIndex the column whose value is to be changed
	* @see #getValueAt
	* @see #isCellEditable
	*/
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		if (columnIndex==6)
		{
			TrackEntry track = getTrackAt(rowIndex);
			track.setRating(((Number) aValue).doubleValue());
			getFileArchive().updateTrack(track);
		}
	}


	/** Updates the track in the table if present. Track may be null. */
	@Override
	public void updateRow(Track track)
	{
		if (track == null) return;

		if (track instanceof TrackEntry)
			track = Track.copyOf(track);

		try
		{
			int i;
			if ((i= rows.indexOf(track)) != -1)
			{
				TrackEntry t = (TrackEntry)rows.get(i);
				t.copyFrom2(track);
				rows.set(i, t);
				fireTableRowsUpdated(i,i);
			}
		}
		catch (Exception ex) { logger.log(Level.WARNING, "" , ex ); }
	}

	public void fireTableDataChanged()
	{
		rows = model.getTracks();
		super.fireTableDataChanged();
	}

	/** Zaehlweise beginnt bei 0. */
	@Override
	public TrackEntry getTrackAt(int pos)
	{
		if ( pos < 0 || pos >= rows.size() ) return null;
		else return (TrackEntry) rows.get(pos);
	}

	public com.solvato.widgets.filearchive.FileArchive getFileArchive()
	{
		return com.solvato.widgets.filearchive.FileArchive.getInstance();
	} // end of getFileArchive()

	protected static String deckLabel(int n)
	{
		return n==2? "B": "A";
	}


	@Override
	public int indexOfTrack(TrackEntry track) {
		return rows.indexOf(track);
	}


}
