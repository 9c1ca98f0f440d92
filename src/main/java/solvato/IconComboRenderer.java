package solvato;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows the icons of a combo box, with their description as tooltip.
 */
final class IconComboRenderer extends DefaultListCellRenderer {

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        if (value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
            setToolTipText(((ImageIcon) value).getDescription());
        }
        return this;
    }
}
