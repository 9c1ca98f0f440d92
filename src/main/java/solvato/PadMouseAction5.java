package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Sends a mouse release event to the button at index 5.
 */
final class PadMouseAction5 extends BaseAction {

    /** Buttons to activate. */
    private NaviToggleButton buttons[];

    /**
     * Constructs and initializes the Action.
     *
     * @param playeractionbindings The Playerbinding, the action belongs to.
     * @param i Which Pad?
     * @param abutton The buttons.
     */
    PadMouseAction5(PlayerActionBindings playeractionbindings, int i, NaviToggleButton abutton[]) {
        super(402);
        buttons = abutton;
    }

    /**
     * Sends a MouseEvent to the button.
     *
     * @param actionevent The external's Event.
     */
    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        NaviToggleButton b = buttons[5];
        // 502 is MouseEvent.MOUSE_RELEASED, at (1,1) with a click count of 1; buttons must hold at
        // least six entries.
        b.processMouseEvent(new MouseEvent(b, 502, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}
