/*
 * Shows the playlist's context menu for a track table and enables its items to match where the
 * user clicked. Press and release both go through the same check, since Swing raises the popup
 * trigger on one or the other depending on the platform. On Mac, a meta right-click also counts. A
 * click on empty space enables only list-wide actions, while a click on a row selects it and
 * enables every item. The menu is a ColorSchemeHolder built once per listener.
 */
package solvato;

import com.l2fprod.util.OS;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class PlaylistPopupListener extends MouseAdapter {

	private ColorSchemeHolder popupMenu;

	private AbstractTrackTable table;

	public PlaylistPopupListener(
		AbstractTrackTable table) {
		this.table = table;
		this.popupMenu = new ColorSchemeHolder(table);
	}

	/**
	 * Shows the popup menu if the event is a popup trigger.
	 * @return true if the event was a popup trigger
	 */
	private final boolean showPopupIfTriggered(
		MouseEvent e) {
		boolean returnValue = false;

		if (
			e.isPopupTrigger()
				|| (
					SwingUtilities.isRightMouseButton(e) &&
					e.isMetaDown() &&
					OS.isMacintosh())) {
			returnValue = true;

			// alle deselektieren (ein Klick auf eine gewählte Zeile behält die Auswahl)
			int row = e.getComponent() instanceof JScrollPane ? -1 : table.rowAtPoint(e.getPoint());
			// With row -1, isRowSelected is false, so any selection is cleared. A click on an
			// already selected row keeps a multi-row selection.
			if (!table.isRowSelected(row)) {
				table.clearSelection();
			}

			// Popup bei echter Rechtsklick-Press & Release
			if (SwingUtilities.isRightMouseButton(e)) {
				Component comp = e.getComponent();

				// Klick auf die leere Fläche (auch unter den Zeilen): nur listenweite Items aktivieren
				if (row == -1) {
					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_add_files",
						true);
					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_add_dir",
						true);

					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_remove",
						false);
					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_delete",
						false);
					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_edit",
						false);
					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_load",
						false);

					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_analyze",
						false);
					MessageProvider.getInstance().setMenuItemEnabled(
						popupMenu,
						"pl_calc_bpm",
						false);
					
					// leere Liste: listenweite Items deaktivieren
					if (table.getRowCount() == 0) {

						MessageProvider.getInstance().setMenuItemEnabled(
							popupMenu,
							"select_all",
							false);
						MessageProvider.getInstance().setMenuItemEnabled(
							popupMenu,
							"pl_remove_all",
							false);
						MessageProvider.getInstance().setMenuItemEnabled(
							popupMenu,
							"pl_save",
							false);
					} else {

						MessageProvider.getInstance().setMenuItemEnabled(
							popupMenu,
							"select_all",
							true);
						MessageProvider.getInstance().setMenuItemEnabled(
							popupMenu,
							"pl_remove_all",
							true);
						MessageProvider.getInstance().setMenuItemEnabled(
							popupMenu,
							"pl_save",
							true);
					}

					// Cancels any edit in progress in the editor registered for Object columns
					// before the menu opens.
					table.getDefaultEditor(Object.class).cancelCellEditing();
				} else {
					// Klick auf eine Zeile: sie wählen, alle Items aktivieren
					table.addRowSelectionInterval(row, row);
					// Add files and add dir are not touched here, so they keep the state left by
					// the last empty-area click.
					for (String item : new String[] { "pl_remove", "pl_delete", "pl_edit", "pl_load", "pl_analyze",
						"pl_calc_bpm", "select_all", "pl_remove_all", "pl_save" }) {
						MessageProvider.getInstance().setMenuItemEnabled(popupMenu, item, true);
					}
				}
				popupMenu.show(comp, e.getX(), e.getY());
			}
		}

		// Returns true whenever the event was treated as a popup trigger, even if the menu was not
		// shown.
		return returnValue;
	}

	public final void mouseReleased(MouseEvent e) {
		showPopupIfTriggered(e);
	}

	public final void mousePressed(MouseEvent e) {
		showPopupIfTriggered(e);
	}

	public final ColorSchemeHolder getPopupMenu() {
		return popupMenu;
	}

}
// of class PlaylistPopupListener
