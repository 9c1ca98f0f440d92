/*
 * Sets up a single-selection, sortable, non-focusable table over a KeyTableModel, with
 * skin-defined colors and fonts and alternate row striping. It starts sorted ascending on the
 * first column. refresh and selectRow are the entry points for callers after the model data
 * changes.
 */
package solvato;

import com.bley.java.awt.event.ComponentKeyEventHelper;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.decorator.SortOrder;

public final class FileTable extends LocaleSettings {
	
	private KeyTableModel model;
	
	public FileTable() {
		super();
		Logger.getLogger(getClass().getName());
		setFocusable(false);
		
		model=new KeyTableModel();
		setModel(model);
		
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setSortable(true);
        setFillsViewportHeight(false);
        setColumnControlVisible(true);
		// The two skin background colors alternate from row to row.
		Highlighter highlighter=HighlighterFactory.createAlternateStriping(SkinManager.tableBackground, SkinManager.tableBackground2);
		setHighlighters(new Highlighter[]{highlighter});
		
		// Look up the first two columns
		MessageProvider.getInstance();
		getColumn(getColumnName(0));
		getColumn(getColumnName(1));
		
		JTableHeader tableHeader=getTableHeader();
		tableHeader.setBackground(SkinManager.tableHeaderBackground);
		tableHeader.setForeground(SkinManager.tableHeaderForeground);
		// Users may drag column headers to reorder them.
		tableHeader.setReorderingAllowed(true);
		tableHeader.setFont(SkinManager.getInstance().tinyFont);
		
		setGridColor(Color.white);
		setShowHorizontalLines(false);
		ComponentKeyEventHelper.ignoreKeyEvent(this, KeyEvent.VK_ENTER);
		
		// Sort the first column ascending
		setSortOrder(0, SortOrder.ASCENDING);
	}
	
	/** Selects row at specified position in the FileTable's model.
	 * 
	 * @param pIndex Row-ID to select.
	 */
	@Override
	public final void selectRow(int pIndex) {
     // Indexes at or beyond the row count are ignored; with 3 rows, index 3 selects nothing. A
     // valid index selects exactly that single row and then requests focus.
     if (getRowCount()>pIndex) {
         setRowSelectionInterval(pIndex, pIndex);
         requestFocus(true);
     }
	}
	
	public final void refresh() {
		// fireTableDataChanged tells the table and its sorter that every row may have changed; the
		// repaint follows so the new data is drawn.
		model.fireTableDataChanged();
		repaint();
	}

	public final KeyTableModel getFileTableModel() {
		return model;
	}

}
