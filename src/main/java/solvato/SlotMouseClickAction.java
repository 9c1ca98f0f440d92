/*
 * Action that simulates a left-button mouse release on one of the navigation toggle buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class SlotMouseClickAction extends BaseAction {
    
    private NaviToggleButton[] buttons;
    
    SlotMouseClickAction(PlayerActionBindings bindings,int slot,NaviToggleButton[] buttons) {
        super(402);
        this.buttons=buttons;
    }
    
    public final void actionPerformed(ActionEvent e) {
        // Always the button at index 6, so the array needs at least seven entries. The slot
        // argument is not stored.
        NaviToggleButton button=this.buttons[6];
        // Uses a release with click count 1 at point (1,1), so the button's own mouse handling
        // runs as for a real click.
        button.processMouseEvent(new MouseEvent(button,MouseEvent.MOUSE_RELEASED,System.currentTimeMillis(),0,1,1,1,false,MouseEvent.BUTTON1));
    }
}
