/*
 * Asks the supplied delegate renderer for the header component and only changes the horizontal
 * alignment of the label it returns. The choice is keyed by model column, so a column keeps its
 * alignment when the user drags it to a new view position.
 */
package solvato;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.table.ColumnHeaderRenderer;

//header renderer aligning model columns 2 and 3 left, all others centered
final class AlignedHeaderRenderer extends ColumnHeaderRenderer
{
	private TableCellRenderer delegate;
	
	AlignedHeaderRenderer(WaitlistTable tableRef, TableCellRenderer delegate)
	{
		super();
		this.delegate = delegate;
	}
	
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component renderComp = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The delegate's component is cast straight to JLabel, so the delegate must return a
		// JLabel for every header cell.
		JLabel label = (JLabel) renderComp;
		int colindex = column;
		colindex = table.convertColumnIndexToModel(colindex);
		if ((colindex == 2) || (colindex == 3))
		{
			label.setHorizontalAlignment(JLabel.LEFT);
		}
		else
		{
			label.setHorizontalAlignment(JLabel.CENTER);
		}
		return label; 
	}
}
