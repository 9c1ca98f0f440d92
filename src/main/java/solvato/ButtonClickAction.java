/*
 * Acts as an action that sends a synthetic left-button mouse-release to the shortcut button at
 * index 10, so that button handles it like a real release.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ButtonClickAction extends BaseAction
{

    private NaviToggleButton buttons[];

    ButtonClickAction(PlayerActionBindings bindings, int i, NaviToggleButton shortcutButtons[])
    {
        super(402);
        buttons = shortcutButtons;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent)
    {
        // Event id 502 is MOUSE_RELEASED. The arguments describe one primary-button release at
        // (1,1) with no modifiers and a click count of 1.
        MouseEvent mouseevent = new MouseEvent(buttons[10], 502, System.currentTimeMillis(), 0, 1, 1, 1, false, 1);
        buttons[10].processMouseEvent(mouseevent);
    }
}
