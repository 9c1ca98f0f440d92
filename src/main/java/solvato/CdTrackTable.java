package solvato;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The tracks of the disc in the CD dialog: number, title, length.
 */
final class CdTrackTable extends JTable {

    private OpenCdDialog dialog;
    private CdTrackTableModel model;

    CdTrackTable(OpenCdDialog dialog) {
        this.dialog = dialog;
        this.model = new CdTrackTableModel();
        setModel(model);
    }

    /** Shows the tracks of the disc read last. */
    final void reloadTracks() {
        model.fireTableDataChanged();
    }

    /** The selected tracks; all of them when none is selected. */
    final List<DefaultTrack> getSelectedTracks() {
        List<DefaultTrack> selected = new ArrayList<DefaultTrack>();
        List tracks = getTracks();
        int[] rows = getSelectedRows();
        if (rows.length == 0) {
            selected.addAll(tracks);
        }
        for (int i = 0; i < rows.length; i++) {
            selected.add((DefaultTrack) tracks.get(convertRowIndexToModel(rows[i])));
        }
        return selected;
    }

    private List getTracks() {
        return dialog.discInfo == null ? new ArrayList() : dialog.discInfo.getTracks();
    }

    private final class CdTrackTableModel extends AbstractTableModel {

        private final String[] columns = {
            MessageProvider.getSharedFactory().createMessageNew("soundplayer/playlist/jlabel[@id='col_nr']"),
            MessageProvider.getSharedFactory().createMessageNew("soundplayer/playlist/jlabel[@id='col_title']"),
            MessageProvider.getSharedFactory().createMessageNew("soundplayer/playlist/jlabel[@id='col_length']")};

        public int getRowCount() {
            return getTracks().size();
        }

        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        public Object getValueAt(int row, int column) {
            DefaultTrack track = (DefaultTrack) getTracks().get(row);
            if (column == 0) {
                return Integer.valueOf(track.getTrackNumber());
            } else if (column == 1) {
                return track.getTitle();
            }
            long seconds = track.getLength() / 1000L;
            return String.format("%02d:%02d", Long.valueOf(seconds / 60L), Long.valueOf(seconds % 60L));
        }
    }
}
