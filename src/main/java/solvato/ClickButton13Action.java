package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ClickButton13Action extends BaseAction {

    private NaviToggleButton[] buttons;

    ClickButton13Action(PlayerActionBindings bindings, int eventType, NaviToggleButton[] buttons) {
        super(401);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        NaviToggleButton button = buttons[13];
        button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
