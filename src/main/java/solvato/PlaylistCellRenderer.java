package solvato;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows an iTunes playlist of the playlist chooser as a check box. */
final class PlaylistCellRenderer extends JCheckBox implements ListCellRenderer {

    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        PlaylistListItem item = (PlaylistListItem) value;
        setText(item.toString());
        setSelected(item.isSelected());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
