/*
 * Handles mouse presses and releases on the file archive table. A popup trigger opens the shared
 * FileArchivePopupMenu. A left double click runs the action chosen in SystemPreferences, and a
 * single left click on model column 0 may select that row's track. After every press the adapter
 * also adjusts the row selection for Control, Shift or plain clicks and sets the table's
 * selectionLocked flag, which a left-button release that opens no menu clears again.
 */
package com.solvato.widgets.filearchive;

import com.l2fprod.util.OS;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import solvato.ArchiveItem;
import solvato.DoubleClickAction;
import solvato.SelectionTarget;
import solvato.Track;

final class ArchiveTableMouseAdapter extends MouseAdapter {
	private FileArchiveTable table;
	

	ArchiveTableMouseAdapter(final FileArchiveTable table) {
		super();
		this.table = table;
	}

	/**
	 * Returns true when the event opened the context menu, so callers skip their own left-click
	 * handling. Any cell edit is cancelled first, and a right click on an unselected row replaces
	 * the selection with that row so the menu acts on the clicked row.
	 */
	private boolean showContextMenu(final MouseEvent e) {
		// On macOS a right-button event reported with the meta modifier also counts as a popup
		// request, in addition to isPopupTrigger.
		if (e.isPopupTrigger()
		    || (SwingUtilities.isRightMouseButton(e) && e.isMetaDown() && OS.isMacintosh())) {
			this.table.getDefaultEditor(Object.class).cancelCellEditing();
			int row = this.table.rowAtPoint(e.getPoint());
			if (this.table.isRowSelected(row) == false) {
				this.table.clearSelection();
				this.table.selectRow(row);
			}
			ArchiveItem group = this.table.owner.getSelectedGroup();

			// Special groups get a menu updated through updateMenuForSelection, all other groups
			// through updateMenuState.
			if (FileArchivePanel.isSpecialGroup(group)) {
				FileArchivePopupMenu.getInstance(this.table.owner).updateMenuForSelection();
			} else {
				FileArchivePopupMenu.getInstance(this.table.owner).updateMenuState();
			}
			FileArchivePopupMenu.getInstance(this.table.owner).show(e.getComponent(), e.getX(),
			    e.getY());
			return true;
		}
		return false;
	}


	@Override
	public final void mousePressed(final MouseEvent e) {
		if (!this.showContextMenu(e) && SwingUtilities.isLeftMouseButton(e)) {
			// A click count above 1 covers double and further clicks; a preference value other
			// than the two tested ones does nothing.
			if (e.getClickCount() > 1) {
				if (SystemPreferences.getInstance().fa_getTableDoubleClickAction() == DoubleClickAction.ACTION_ID3_DIALOG) {
					this.table.getOwner().showFileDetails();
				} else if (SystemPreferences.getInstance().fa_getTableDoubleClickAction() == DoubleClickAction.ACTION_PREVIEWPLAYER) {
					// The preview action and the single-click track selection run only when
					// NativePlayer.isFeatureAvailable(10) returns true.
					if (NativePlayer.isFeatureAvailable(10)) {
						this.table.getActionMap().get("previewTrack").actionPerformed(null);
					}
				}
			} else {
				if (NativePlayer.isFeatureAvailable(10)) {
					int viewCol = this.table.columnAtPoint(e.getPoint());
					int col = this.table.convertColumnIndexToModel(viewCol);

					// The test uses the model column and the model row, so the track cell still
					// reacts after columns are moved or rows are sorted.
					if (col == 0) {
						Track track = table.getTrack(this.table.convertRowIndexToModel(this.table.rowAtPoint(e.getPoint())));
						if (track != null) {
							SelectionTarget.forPanel((FileArchivePanel) null).select(track);
						}
					}
				}
			}
		}
		// This selection adjustment runs for every press, including right clicks that have already
		// opened the menu.
		int row = this.table.rowAtPoint(e.getPoint());
		if (e.isControlDown()) {// strg isControlDown()
			if (this.table.isRowSelected(row)) {
				this.table.setRowSelected(row, true);
			} else {
				this.table.setRowSelected(row, false);
			}
		} else {
			if (e.isShiftDown()) {// shift

				// getSelectedRow returns the lowest selected index, so the range runs from there
				// to the clicked row.
				int oldRow = this.table.getSelectedRow();
				this.table.setRowSelectionInterval(oldRow, row);

			} else {
				// A plain press on an already selected row keeps a multi-row selection;
				// mouseReleased then reduces it to the clicked row.
				if (this.table.isRowSelected(row) == false) {
					this.table.clearSelection();
					this.table.selectRow(row);
				}
			}
		}
		this.table.selectionLocked = true;
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
		if (!this.showContextMenu(e) && SwingUtilities.isLeftMouseButton(e)) {
			this.table.selectionLocked = false;
			int row = this.table.rowAtPoint(e.getPoint());

			if (e.isControlDown()) {// strg isControlDown()
				if (this.table.isRowSelected(row)) {
				}
			} else {
				if (this.table.isRowSelected(row) && !e.isShiftDown()) {
					this.table.clearSelection();
					this.table.selectRow(row);
				}
			}

		}
		// The release is marked consumed whether or not it was handled here.
		e.consume();
	}
}
