/*
 * A three-column table model listing the skins found in the default skin directory, with name,
 * type and comment per row. The list stays empty, and getRowCount returns 0, until refreshSkins
 * has run.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinScanner;
import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public final class SkinTableModel extends AbstractTableModel {
	private ArrayList skins;

	/**
	 * Fixed English header texts, set once in the static initialiser.
	 */
	private static String nameHeader, sizeHeader, licenceHeader;
	static {
		SwingFactory_HC.getInstance();
		nameHeader = "Name";
		sizeHeader = "Size";
		licenceHeader = "Licence";
	}

	public final void refreshSkins() {
		//Aktuelle Skin Url ermitteln
		final SkinLoader skinLoader;
		// The current skin URL is read before the rescan, so the same skin can be tried again
		// afterward.
		final URL skinUrl = (skinLoader = SkinLoader.getInstance()).getSkinUrl();
		//Alle unterstuetzten Skins laden
		skins = SkinScanner.listSupportedSkins(new File(SystemPreferences.getInstance()
				.getSkinDefaultDirectory()));
		skinLoader.tryLoad(skinUrl);
	}

	public SkinTableModel() {
		Logger.getLogger(this.getClass().getName());
		new JarFileFilter2(this);
	}

	public final int getColumnCount() {
		return 3;
	}

	public final int getRowCount() {
		return skins != null ? skins.size() : 0;
	}

	@Override
	public final String getColumnName(final int column) {
		switch (column) {
			case 0:
				return nameHeader;
			case 1:
				return sizeHeader;
			case 2:
				return licenceHeader;
			default:
				return "";
		}
	}

	public final SkinInfo getSkin(final int rowIndex) {
		// Row -1, a row at or past the end, or a list not yet loaded gives null.
		if (rowIndex == -1 || skins == null || rowIndex >= skins.size())
			return null;
		else
			return (SkinInfo) skins.get(rowIndex);
	}

	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		if (rowIndex == -1)
			return "";
		SkinInfo skin;
		// Rows without a skin show empty strings in every column.
		if ((skin = this.getSkin(rowIndex)) == null)
			return "";
		switch (columnIndex) {
			case 0:
				return skin.getName4();
			// The Size column shows the skin's type value.
			case 1:
				return skin.getType();
			case 2:
				return skin.getComment();
			default:
				return "";
		}
	}

	@Override
	public final void fireTableDataChanged() {
		super.fireTableDataChanged();
	}
}
