/*
 * SwingX highlighter that colours track table cells. Selected rows get focus or plain selection
 * colours, depending on whether the focus policy reports the table as focus owner; other rows
 * alternate between two backgrounds. It then compares the row's track with the model's current
 * track, showing the loaded one bold in its own colour. Unselected tracks found in the session are
 * marked as played, and left-aligned labels get a small left inset.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

public final class SelectionHighlighter extends AbstractHighlighter {

	//-----------------------------------------------
	private boolean enabled = true;
	private AbstractTrackTable owner;
	/**
	 * Shared by all instances; it gives only a three-pixel left inset.
	 */
	private static final Border emptyBorder = BorderFactory.createEmptyBorder(0,3,0,0);
	
	//------------------------------------------------
	public SelectionHighlighter(AbstractTrackTable owner) {
		super();
		this.owner = owner;
	}
	
	//------------------------------------------------
	protected final Component doHighlight(Component component, ComponentAdapter adapter) {
		// While disabled, cells keep the renderer's own appearance.
		if(!enabled) return component;
		// Focus-Border
		if (adapter.isSelected()) {
			// The focus policy is queried only after isCreated reports that it exists.
			if (	(	com.solvato.main.view.FocusOrderPolicy.isCreated()
						&&	com.solvato.main.view.FocusOrderPolicy.getInstance().isFocusOwner(adapter.getComponent()))) { 
				component.setBackground(SkinManager.focusSelectionBackground);
				component.setForeground(SkinManager.focusSelectionForeground);
			} else {
				component.setBackground(SkinManager.selectionBackground);
				component.setForeground(SkinManager.selectionForeground);
			}
		} else {
			component.setForeground(SkinManager.tableForeground);
			
			// The view row decides the stripe: even rows use tableBackground and odd rows
			// tableBackground2, e.g. row 3 gets the second.
			if (adapter.row % 2 == 0) {
				component.setBackground(SkinManager.tableBackground);
			} else {
				component.setBackground(SkinManager.tableBackground2);
			}
		}
		// Zeile modellspezifisch filtern
		// Modell-Rückgabe
		TrackEntry currentRowFile = null;
		// Model-Zeile bestimmen -> nur wenn innerhalb der Zeilen
		if (adapter.row < owner.getRowCount()) {
			// Converts the view row to a model row, so sorting or filtering does not colour the
			// wrong track.
			currentRowFile = owner.getTrackAt(owner.convertRowIndexToModel(adapter.row));
		}; // ni de if
		// Ab hier spezielle Vergleiche
		TrackEntry loadedFile = owner.getTableModel().getCurrentTrack(); 
		// Gleiche Einträge? -> Nur wenn nicht selektiert muss unterschieden werden
		if ( (loadedFile != null) && (loadedFile.equals(currentRowFile)) ) {
			// FontColor
			component.setForeground(SkinManager.fileLoadedColor);
			// FontStyle
			component.setFont(component.getFont().deriveFont(Font.BOLD));
		} else {
			if (currentRowFile != null) {
				// Zeige gespielte Stücke anders an - wenn nicht selektiert
				if ( (SessionManager.getInstance().containsEntry(currentRowFile)) && (adapter.isSelected() == false) ) {
					component.setForeground(SkinManager.filePlayedColor);
				}; // ni de if
			}; // ni de if
		}; // ni de if-else
		
		// Only left-aligned labels receive the inset; other components keep the border the
		// renderer gave them.
		if ((component instanceof JLabel) && 
			(	((JLabel)component).getHorizontalAlignment() == SwingConstants.LEFT)
		){
			((JLabel)component).setBorder(emptyBorder);	
		}				
		
		return component;
	}
	
	//------------------------------------------------
}
// of class SelectionHighlighter
