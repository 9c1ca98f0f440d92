package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Fires a click on a button of the deck.
 */
final class ClickButtonAction4 extends AbstractAction {
	
    private PlayerActionBindings owner;
	
	/**
	 * Creates a new AbstractAction.
	 * 
	 * @param bindings  the bindings whose deck is used
	 */
    ClickButtonAction4(
    	final PlayerActionBindings bindings) {
        
        super();
        
        this.owner = bindings;
    }
	
	public final void actionPerformed(final ActionEvent e) {
		// The deck is looked up on every call, so the click goes to whichever deck the bindings
		// hold at that moment.
		this.owner.getDeck().getCuePanel().doClick();
	}
}
