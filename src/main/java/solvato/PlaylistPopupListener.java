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

			// alle deselektieren
			table.clearSelection();

			// Popup bei echter Rechtsklick-Press & Release
			if (SwingUtilities.isRightMouseButton(e)) {
				Component comp = e.getComponent();

				// Klick auf die leere Fläche: nur listenweite Items aktivieren
				if (comp instanceof JScrollPane) {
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

					table.getDefaultEditor(Object.class).cancelCellEditing();
				}
				popupMenu.show(comp, e.getX(), e.getY());
			}
		}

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
