/*
 * Sends a synthetic left-button mouse release to one toggle button from the supplied array each
 * time the action fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ClickButtonAction extends BaseAction {

    ClickButtonAction(PlayerActionBindings bindings, int id, NaviToggleButton[] buttons) {
        super(402);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The array must hold at least 14 buttons; the bindings and id passed to the constructor
        // are not kept.
        NaviToggleButton irrButton = buttons[13];
        irrButton.processMouseEvent(new MouseEvent(irrButton, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
    private NaviToggleButton[] buttons;
}
