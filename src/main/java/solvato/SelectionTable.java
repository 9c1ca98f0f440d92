package solvato;

import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * The table of the iTunes import dialog: the tracks of the chosen playlist that pass the search.
 * The parser keeps an iTunes track's Genre in TrackInfo2's album.
 */
public final class SelectionTable extends JXTable {

    private SelectionState library;

    public SelectionTable(SelectionState library) {
        this.library = library;
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setSortable(false);
    }

    /** makes the table's model and sets it */
    public final AbstractTableModel createTableModel() {
        AbstractTableModel model = new AbstractTableModel() {
            public int getRowCount() {
                return library.getIndices() == null ? 0 : library.getIndices().length;
            }

            public int getColumnCount() {
                return SongColumn.values().length;
            }

            @Override
            public String getColumnName(int column) {
                return SongColumn.values()[column].label;
            }

            @Override
            public Class getColumnClass(int column) {
                return SongColumn.values()[column].type;
            }

            public Object getValueAt(int row, int column) {
                TrackInfo2 track = (TrackInfo2) library.getItems().get(library.getIndices()[row].intValue());
                switch (SongColumn.values()[column]) {
                    case ARTIST:
                        return track.getArtist();
                    case TITLE:
                        return track.getTitle();
                    case LENGTH:
                        return Integer.valueOf(track.getDuration() / 1000);
                    default:
                        return track.getAlbum();
                }
            }
        };
        setModel(model);
        return model;
    }
}
