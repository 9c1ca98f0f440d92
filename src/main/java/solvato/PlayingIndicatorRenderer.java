package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchiveTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * First column of the file archive's table: marks the tracks loaded in a deck.
 */
public final class PlayingIndicatorRenderer extends AntialiasedTableCellRenderer {

    private FileArchiveTable table;

    public PlayingIndicatorRenderer(FileArchiveTable table) {
        this.table = table;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(jTable, "", isSelected, false, row, column);
        Track track = table.getTrack(table.convertRowIndexToModel(row));
        if (track != null && FileArchive.isLoadedInPlayer(track)) {
            setText(">>");
            setForeground(SkinManager.fileLoadedColor);
        }
        return this;
    }
}
