/*
 * Forwards column-header clicks to the table view's header handler, using the column the header
 * reported as dragged at press time. A click is ignored when no column was captured on press.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;

final class ColumnHeaderMouseListener extends MouseAdapter {

	private PlaylistTableView owner;

	private TableColumn pressedColumn;

	ColumnHeaderMouseListener(PlaylistTableView playlistPanel) {
		owner = playlistPanel;
	}

	@Override
	public final void mousePressed(MouseEvent me) {

		super.mousePressed(me);
		pressedColumn = owner.tableHeader.getDraggedColumn();
	}

	
	@Override
	public final void mouseClicked(MouseEvent me) {

		super.mouseClicked(me);

		if (pressedColumn != null) {
			owner.headerHandler.columnClicked(pressedColumn);
		}
	}

}
