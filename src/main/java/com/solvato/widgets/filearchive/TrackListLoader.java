package com.solvato.widgets.filearchive;

import com.solvato.main.view.MainWindow2;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.table.TableColumn;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.decorator.SortOrder;

import solvato.AbstractTrackTable;
import solvato.ArchiveItem;
import solvato.SessionManager;
import solvato.SoundPlayerPanel;
import solvato.TimestampedItem;
import solvato.Track;

/**
 * Asynchronously loads the list of tracks, denoted by the selected
 * {@link ArchiveItem}. The list of tracks is put into the left and
 * the right player.
 */
final class TrackListLoader extends SwingWorker<Object, Object>
{
	private AbstractTrackTable leftModel;
	private AbstractTrackTable rightModel;
	private int leftRowCount = -1;
	/**
	 * -1 until the counts are read. done() starts a player only when its count was 0.
	 */
	private int rightRowCount = -1;
	private FileArchiveContextMenu owner;
	private SoundPlayerPanel leftView;
	private SoundPlayerPanel rightView;

	/** Constructor. Save parent window. */
	TrackListLoader(FileArchiveContextMenu parent)
	{
		super();
		this.owner = parent;
	}

	@Override
	protected final Object doInBackground()
	{
		leftView = MainWindow2.getInstance().getSkinnedArea().getPlayer1();
		rightView = MainWindow2.getInstance().getSkinnedArea().getPlayer2();

		// A null selection loads nothing, and the method returns false.
		ArchiveItem item = owner.tree.getSelectedGroup();

		if (item != null)
		{
			ArrayList<Track> tracks = null;

			if (item instanceof TimestampedItem)
			{
				TimestampedItem stampedItem = (TimestampedItem) item;

				SessionManager manager = SessionManager.getInstance();

				// Get files of the session item stored with this key.
				tracks = manager.getFilePaths(stampedItem.getId(), true, false);
			}
			else
			{
				// Id "2" takes all tracks of the archive and ignores the sort column of the file
				// table.
				if (item.getId().equals("2"))
				{
					tracks = FileArchive.getInstance().getAllTracks();
				}
				else
				{
					// Load the tracks in the order of the sorted column of the file table.
					TableColumn column = owner.controller.getFileTable().getSortedColumn();

					if (column != null)
					{
						String sortCriterium = null;
						final int columnID = column.getModelIndex();
						// Model indexes 3 to 16 map to sort fields. Any other sorted column leaves
						// sortCriterium null, so the default order below is used.
						switch(columnID)
						{
							case 3: sortCriterium = "artist"; break;
							case 4: sortCriterium = "title"; break;
							case 5: sortCriterium = "src"; break;
							case 6: sortCriterium = "bpm"; break;
							case 7: sortCriterium = "length"; break;
							case 8: sortCriterium = "rating"; break;
							case 9: sortCriterium = "hits"; break;
							case 10: sortCriterium = "genre"; break;
							case 11: sortCriterium = "album"; break;
							case 12: sortCriterium = "year"; break;
							case 13: sortCriterium = "comment"; break;
							case 14: sortCriterium = "track"; break;
							case 15: sortCriterium = "bitrate"; break;
							case 16: sortCriterium = "replaygain"; break;
						}

						// Check for sort order.
						String order = "ASC";
						SortOrder sortOrder = owner.controller.getFileTable().getSortOrder(column.getIdentifier());
						// When the column has no sort order, the order counts as ascending.
						if (sortOrder != null) order = sortOrder.isAscending() ? "ASC" : "DESC";

						if (sortCriterium != null)
						{
							tracks = FileArchive.getInstance().getTracks(item, true,
							                                                    sortCriterium, order);
						}
					}

					// No usable sorted column, load in default order.
					if (tracks == null)
					{
						tracks = FileArchive.getInstance().getTracks(item, true);
					}
				}
			}

			// With 5 tracks, indexes 0, 2 and 4 go to the left player and 1 and 3 to the right, so
			// the left player gets the odd track.
			if(tracks != null)
			{
				// Get the models from each player.
				leftModel = leftView.getPlaylistPanel().getPlaylistController();
				rightModel = rightView.getPlaylistPanel().getPlaylistController();

				// Store the row counts to know later whether a player was empty.
				leftRowCount = leftModel.getTrackModel().getRowCount();
				rightRowCount = rightModel.getTrackModel().getRowCount();

				// Now dump the list into the left and the right player.
				for(int i = 0, size = tracks.size(); i < size; i++)
				{
					// Add every second track to the left player.
					if((i % 2) == 0) leftModel.addItem(tracks.get(i));
					else rightModel.addItem(tracks.get(i));
				}

				return true;
			}
		}

		// false when nothing is selected or no track list was found. done() then returns without
		// starting players.
		return false;
	}

	@Override
	protected final void done()
	{
		try
		{
			// get() rethrows any exception from doInBackground as an ExecutionException.
			if(!(Boolean) get())
			{
				return;
			}
		}
		catch(InterruptedException e)
		{
			owner.logger.log(Level.WARNING, "", e);
		}
		catch(ExecutionException e)
		{
			owner.logger.log(Level.WARNING, "", e);
		}

		// Load the first enqueued track into a player that was empty.
		if(leftRowCount == 0 && leftModel.getTrackModel().getRowCount() > 0)
		{
			// Only a player that was empty before and now has tracks starts loading. A player that
			// already held tracks keeps its current track.
			leftView.startLoadWorker(leftModel.getTrackAt(0));
		}

		if(rightRowCount == 0 && rightModel.getTrackModel().getRowCount() > 0)
		{
			rightView.startLoadWorker(rightModel.getTrackAt(0));
		}

		// Refresh models so the data in the table-views is displayed.
		leftModel.refreshData();
		rightModel.refreshData();
	}
}
