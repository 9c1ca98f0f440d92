package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

final class PlaylistColumnSortListener extends MouseAdapter
{
	private AbstractTrackTable table;
	PlaylistColumnSortListener(AbstractTrackTable table)
	{
		super();
		this.table = table;
	}


	/**
  	* Invoked when the mouse has been clicked on a component.
  	*/
	public final void mouseClicked(MouseEvent e)
	{
		int col = table.columnAtPoint(e.getPoint());
		if (col == 1)
		{
			// the number column is made sortable only for this one sort
			TableColumnExt tcx;

			(tcx = table.getColumnExt(1)).setSortable(true);

			// The column is always sorted ascending, whatever order it had before.
			table.setSortOrder(col, SortOrder.ASCENDING);

			// Turning sorting off again right away keeps header clicks from sorting this column
			// themselves.
			tcx.setSortable(false);
		}
	}


}
