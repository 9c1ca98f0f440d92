package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Fires a mouse press on the button at index 9.
 */
final class ClickButton9Action extends BaseAction {
	
    private NaviToggleButton[] buttons;
	
	/**
	 * Creates a new action.
	 * 
	 * @param bindings  the bindings
	 * @param type      the type
	 * @param buttons   the buttons
	 */
    ClickButton9Action(
    	final PlayerActionBindings bindings,
    	int type,
    	NaviToggleButton[] buttons) {
        
        // Bound to key press and sends a mouse press, unlike the release-bound actions for other
        // indices.
        super(KeyEvent.KEY_PRESSED);
        
        this.buttons = buttons;
    }
	
	@Override
    public final void actionPerformed(final ActionEvent event) {
        // The array must hold at least 10 buttons.
        final NaviToggleButton b1 = this.buttons[9];
        b1.processMouseEvent(new MouseEvent(b1, MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}
