package com.solvato.widgets.filearchive;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

/** Sorts column 1 ascending when its header is clicked. */
final class SortColumnMouseAdapter extends MouseAdapter
{
	private FileArchiveTable table;

	/** Constructor. */
	SortColumnMouseAdapter(FileArchiveTable table)
	{
		super();
		this.table = table;
	}

	@Override
	public final void mouseReleased(MouseEvent event)
	{
		// Get column index.
		Point point = event.getPoint();
		int index = table.columnAtPoint(point);
		// Convert column index.
		int realIndex = table.convertColumnIndexToModel(index);

		if(realIndex == 1)
		{
			TableColumnExt pointerColumn = table.getColumnExt("col" + 1);
			// The column is made sortable only for this one sort.
			pointerColumn.setSortable(true);
			table.setSortOrder(index, SortOrder.ASCENDING);
			pointerColumn.setSortable(false);
		}
	}
}
