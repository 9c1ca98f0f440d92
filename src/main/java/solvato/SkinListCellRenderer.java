package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;

/**
 * Renders the entries of the skin list, marking the current skin
 * and the skins the running edition may not use.
 */
public final class SkinListCellRenderer
	  extends DefaultListCellRenderer
{

	/**
	 * Looked up on the first render and then reused.
	 */
	private SystemPreferences preferences = null;

	public final Component getListCellRendererComponent(javax.swing.JList list, java.lang.Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel cell = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if (preferences == null) preferences = SystemPreferences.getInstance();
		// Read again for every cell, so a skin change shows on the next repaint. Skins are
		// compared by exact absolute path.
		final String currentSkin = preferences.getSkin(false).getFile();
		if (value instanceof SkinInfo)
		{
			final SkinInfo skinInfo = (SkinInfo)value;
			cell.setText(skinInfo.getTitle());
			final String path = skinInfo.getFile().getAbsolutePath();

			// Check if this is the active skin.
			if (path.equals(currentSkin))
			{
				cell.setFont(cell.getFont().deriveFont(Font.BOLD));
				cell.setText( cell.getText() + " [current skin]" );
			} // end of if ()

			// Grey out skins that the running edition may not use.
			if (NativePlayer.isBasic() && skinInfo.hasPreviewImage()
				|| NativePlayer.isFree() && (skinInfo.hasPreviewImage() || skinInfo.hasAlphaChannel())
				|| NativePlayer.isHome() && !skinInfo.hasShadowImage())
			{

				// In the test above && binds before ||, so each edition has its own clause.
				// Restricted entries use medium grey when selected and light grey otherwise.
				if (isSelected)
					cell.setForeground(SkinManager.mediumGray);
				else
					cell.setForeground(SkinManager.lightGray);

				// The suffix depends only on the preview image: with one the skin is marked
				// Professional, without one Basic.
				if (skinInfo.hasPreviewImage())
					cell.setText(cell.getText() + " (" + "SolvaTo Professional" + ")"); // Pro skin
				else
					cell.setText(cell.getText() + " (" + "SolvaTo Basic" + ")"); // Basic skin
			} // end of if ()

		}
		else
		{
			// Any other value is shown through toString, so value must not be null.
			cell.setText(value.toString());
		} // end of else

		return cell;
	} // end of getListCellRendererComponent(JList, Object, int, boolean, boolean)
} // end of class SkinListCellRenderer
