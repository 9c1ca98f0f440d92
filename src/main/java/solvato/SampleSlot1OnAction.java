package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class SampleSlot1OnAction extends BaseAction {

    private NaviToggleButton[] buttons;

    SampleSlot1OnAction(PlayerActionBindings bindings, int eventType, NaviToggleButton[] buttons) {
        super(401);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        NaviToggleButton button = buttons[0];
        button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
