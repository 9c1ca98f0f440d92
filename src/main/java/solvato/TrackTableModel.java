/*
 * A Swing table model that shows a playlist's tracks in a JXTable, with one column per track
 * attribute and only the rating editable. Rows are a cached list taken from the playlist model
 * whenever a data change is fired, including on every observer update. Rating edits are written
 * back through the file archive singleton, and updateRow merges changed track data into the cached
 * entry and refreshes just that row.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchive;

import java.util.Observable;
import java.util.logging.Level;

import org.jdesktop.swingx.JXTable;

public final class TrackTableModel extends PlaylistTableModel
{
    public TrackTableModel(DualSoundPlayer dualPlayer, PlaylistModel playlist, JXTable table)
    {
        super(dualPlayer, playlist, table);
    }

    @Override
    public final void update(Observable o, Object arg)
    {
        // Any notification triggers a full reload, because the overridden fireTableDataChanged
        // refetches the rows.
        fireTableDataChanged();
    }

    @Override
    public final int getRowCount()
    {
        // rows stays null until the first fireTableDataChanged fills it.
        if (rows == null) {
            return 0;
        } else {
            return rows.size();
        }
    }

    @Override
    public final int getColumnCount()
    {
        return 10;
    }

    @Override
    public final String getColumnName(int columnIndex)
    {
        String key;
        switch (columnIndex)
        {
        case 0:
            key = playerLabel;
            break;

        case 1:
            key = numberLabel;
            break;

        case 2:
            key = artistLabel;
            break;

        case 3:
            key = titleLabel;
            break;

        case 4:
            key = lengthLabel;
            break;

        case 5:
            key = bpmLabel;
            break;

        case 6:
            key = ratingLabel;
            break;

        case 7:
            key = genreLabel;
            break;

        case 8:
            key = trackLabel;
            break;

        case 9:
            key = albumLabel;
            break;

        case 10:
            key = commentsLabel;
            break;

        default:
            return "";
        }

        return key;
    }

    @Override
    public final Class getColumnClass(int columnIndex)
    {
        // Integer and Double classes let JXTable sort and render these columns as numbers rather
        // than text.
        switch (columnIndex)
        {
        case 1:
        case 6:
        case 8:
            return Integer.class;

        case 5:
            return Double.class;

        case 0:
        case 2:
        case 3:
        case 4:
        case 7:
        
        default:
            return Object.class;
        }
    }

    @Override
    public final boolean isCellEditable( int rowIndex, int columnIndex)
    {
        // Only the rating column (index 6) is editable, matching the single column that setValueAt
        // handles.
        return columnIndex == 6;
    }

    @Override
    public final Object getValueAt( int rowIndex, int columnIndex)
    {
        TrackEntry t  = getTrackAt(rowIndex);

        // A row outside the cached list yields an empty string for every column.
        if(t == null) {
            return "";
        }

        switch (columnIndex)
        {
        case 0:
            // The deck label comes from the playlist model's player id, so it is the same for
            // every row.
            int pNr = model.getPlayerId();
            return deckLabel(pNr);

        case 1:
            // rowIndex is a model index; the number shown is the view position after sorting, so
            // the first visible row shows 1.
            return Integer.valueOf(table.convertRowIndexToView(rowIndex) + 1);

        case 2:
            return t.getArtist();

        case 3:
            return t.getTitle();

        case 4:
            return t.getDurationText();

        case 5:
            return Double.valueOf( t.getBpm());

        case 6:
            return Integer.valueOf( (int) t.getRating());

        case 7:
            return t.getGenre();

        case 8:
            return t.getTrackNumber();

        case 9:
            return t.getAlbum();

        case 10:
            return t.getComment();

        default:
            return "";
        }
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        if(columnIndex == 6) {
            TrackEntry t  = getTrackAt(rowIndex);

            if((aValue != null) && (t != null)) {
                // Any Number is accepted and stored as a double, then the whole track is persisted
                // through the archive.
                t.setRating( ((Number) aValue).doubleValue());
                FileArchive.getInstance().updateTrack( t);
            }
        }
    }

    @Override
    public final void updateRow( Track track)
    {
        if(track == null) return;

        // track will be changed so copy to make changes save for user!
        if(track instanceof TrackEntry) {
            track = Track.copyOf(track);
        }

        try {
            // Lookup uses equals on the copy; a track not in rows gives -1 and nothing changes.
            int row = rows.indexOf( track);
            if(row != -1) {
                TrackEntry originalTrack = (TrackEntry) rows.get(row);
                    // The cached entry is overwritten in place, so the list keeps the same object
                    // and only its fields change.
                    originalTrack.copyFrom( track);
                    rows.set(row, originalTrack);
                fireTableRowsUpdated(row,row);
            }
        }
        catch(Exception e) {
            // Exceptions such as a failed cast are logged at WARNING and not rethrown.
            logger.log(Level.WARNING, "", e);
        }
    }

    @Override
    public final void fireTableDataChanged()
    {
        // Rows are refreshed before notifying, so listeners read the new list.
        rows = model.getTracks();
        super.fireTableDataChanged();
    }

    @Override
    public final TrackEntry getTrackAt( int row)
    {
        // Out-of-range rows return null, which getValueAt and setValueAt both check for.
        if((row < 0) || (row >= rows.size())) {
            return null;
        }
        return (TrackEntry) rows.get(row);
    }

    @Override
    public final FileArchive getFileArchive()
    {
        return FileArchive.getInstance();
    }

    @Override
    public final int indexOfTrack( TrackEntry t)
    {
        return rows.indexOf(t);
    }
}
