package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class PanelPressListener extends MouseAdapter {
	//------------------------------------------
	private TablePanel owner;
	
	//------------------------------------------
	PanelPressListener(TablePanel owner) {
		super();
		this.owner = owner;
	}
	
	//------------------------------------------
	public final void mousePressed(MouseEvent e) {
		Point clicked = e.getPoint();
		
		//Translate the clicked point into screen space
		SwingUtilities.convertPointToScreen(clicked, owner);
		
		//Display the dialog for the requested deck
		PitchConfigDialog.forDeck(owner.deckConfig.getDeckId()).showAt(true, clicked);			
	}
}
