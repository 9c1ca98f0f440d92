package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class SampleSlot10OffAction extends BaseAction {

    private NaviToggleButton[] buttons;

    SampleSlot10OffAction(PlayerActionBindings bindings, int eventType, NaviToggleButton[] buttons) {
        super(402);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        NaviToggleButton button = buttons[9];
        button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
