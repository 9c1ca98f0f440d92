package solvato;

import com.bley.java.awt.event.ComponentKeyEventHelper;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;

import java.awt.Color;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * A table showing all skin files in the current skins directory.
 */
public final class SkinTable extends LocaleSettings {

    /**
     * The model behind this table.
     */
    private SkinTableModel model;
	private Logger logger;
	
	SkinSettingsPanel host;
	
	/**
	 * Creates a new table.
	 * @param  host  the parent panel
	 */
	public SkinTable(SkinSettingsPanel host) {

		this.logger = Logger.getLogger(getClass().getName());
		com.bley.javax.swing.SwingFactory_HC.getInstance();
		this.host = host;
		
        // Don't go to table when pressing the TAB key.
        setFocusable(false);

        setModel(this.model = new SkinTableModel());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getSelectionModel().addListSelectionListener(new SkinSelectionListener(this));
		addMouseListener(
			new DoubleClickListener(this));

        setSortable(true);
        setFillsViewportHeight(false);
    	setColumnControlVisible(true);

		// Set striping.
		final Highlighter alternateHighlighter = HighlighterFactory.createAlternateStriping(
			SkinManager.tableBackground, SkinManager.tableBackground2);
		setHighlighters(new Highlighter[]{alternateHighlighter});

        MessageProvider.getInstance();
        final JTableHeader tableHeader = getTableHeader();
        tableHeader.setBackground(SkinManager.tableHeaderBackground);
        tableHeader.setForeground(SkinManager.tableHeaderForeground);
        tableHeader.setReorderingAllowed(true);
        tableHeader.setFont(SkinManager.getInstance().tinyFont);
        // disable horizontal grid lines
        setGridColor(Color.WHITE);
        setShowHorizontalLines(false);

        // Ignore the return key.
        com.bley.java.awt.event.ComponentKeyEventHelper.ignoreKeyEvent(
            this, java.awt.event.KeyEvent.VK_ENTER
        );
	}
	
	/**
     * Selects a table-row.
     * Used by softkeys when navigating in the filedialogs
     *
     * @param rowIndex  the row to be selected
     */
	@Override
    public final void selectRow(final int rowIndex) {
        if (rowIndex == -1) {
            return;
        }

        if (getRowCount() > rowIndex) {
            setRowSelectionInterval(rowIndex, rowIndex);
            requestFocus(true);
        }
    }
	
	/**
	 * Reloads the skin files and updates the view.
	 */
	public final void reload() {
		this.model.refreshSkins();
		this.model.fireTableDataChanged();
	}
	
	/**
	 * Returns the selected skin.
	 * @return the selected skin
	 */
	public final SkinInfo getSelectedSkin() {
		final int row = getSelectedRow();
		return this.model.getSkin(row == -1 ? row : convertRowIndexToModel(row));
	}
	
	/**
	 * Applies the skin selection by showing the skin and enabling the "Apply" button.
	 */
	public final void applySelection() {
		final SkinInfo skin = getSelectedSkin();
		if (skin == null) {
			return;
		}
		if (!skin.equals(this.host.getSkin())) {
			this.host.getApplyButton().setEnabled(true);
			if ((NativePlayer.isBasic() && skin.hasPreviewImage()) ||
					(NativePlayer.isFree() && (skin.hasPreviewImage() || skin.hasAlphaChannel())) ||
					(NativePlayer.isHome() && !skin.hasShadowImage())) {
				this.host.getApplyButton().setEnabled(false);
			}
			this.host.setSkin2(skin);
			this.host.showSkin(skin);
		}
	}

	/**
	 * Deletes the selected skin file.
	 * @return <tt>true</tt> when skin has been deleted, otherwise <tt>false</tt>
	 */
	public final boolean deleteSelected() {
		final SkinInfo skin = getSelectedSkin();
		if (skin == null) {
			return false;
		}
		final File skinFile = skin.getFile();
		if (skinFile == null) {
			return false;
		}
		boolean success = skinFile.delete();
		if (!success) {
			this.logger.info("Failed deleting skin " + skinFile.getAbsolutePath());
			return false;
		}
		return true;
	}
}
