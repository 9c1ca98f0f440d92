/*
 * Column header renderer that leaves the drawing to another renderer and only sets the label's
 * horizontal alignment: model columns 3, 4 and 5 are aligned left and all other columns are
 * centered.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.table.ColumnHeaderRenderer;

final class HeaderAlignmentRenderer extends ColumnHeaderRenderer {
	private TableCellRenderer delegateRenderer;

	HeaderAlignmentRenderer(final FileArchiveTable table, final TableCellRenderer delegateRenderer2) {
		super();
		this.delegateRenderer = delegateRenderer2;
	}


	public final Component getTableCellRendererComponent(final JTable table, final Object value,
	        final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		Component result =
		    this.delegateRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
		        row, column);

		// The delegate must return a JLabel, as the cast requires.
		JLabel label = (JLabel) result;
		// The model index keeps the alignment tied to the column after reordering: if model column
		// 4 is dragged to view position 0, column 0 here converts to 4 and stays left-aligned.
		int modelIndex = table.convertColumnIndexToModel(column);

		switch (modelIndex) {
			case 3:
			case 4:
			case 5:
				label.setHorizontalAlignment(SwingConstants.LEFT);
				break;
			default:
				label.setHorizontalAlignment(SwingConstants.CENTER);
				break;
		}

		return label;
	}
}
