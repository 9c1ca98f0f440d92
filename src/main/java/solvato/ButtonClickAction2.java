/*
 * Action that fakes a left-button mouse press on one toggle button from the array it holds.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ButtonClickAction2 extends BaseAction {
    private NaviToggleButton[] buttons;

    ButtonClickAction2(PlayerActionBindings bindings, int index, NaviToggleButton[] buttons) {
        super(401);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The index is fixed at 2, so the array must hold at least three buttons.
        NaviToggleButton button = this.buttons[2];
        // 501 is MOUSE_PRESSED. The event is built at (1,1) with one click on button 1 and handed
        // straight to the button's own handler.
        button.processMouseEvent(new MouseEvent(button, 501, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}
