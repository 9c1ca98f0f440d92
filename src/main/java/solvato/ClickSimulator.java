/*
 * Sends synthetic hover events to a play toggle button on each action event, so the button
 * switches between its entered and exited states.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

final class ClickSimulator
    implements ActionListener
{

    private boolean pressed;
    private PlayToggleButton component;

    ClickSimulator(PlayToggleButton playtogglebutton)
    {
        component = playtogglebutton;
        pressed = false;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        java.awt.event.MouseEvent mouseevent = null;
        // alternates between mouse-exited (505) and mouse-entered (504)
        if(pressed)
            mouseevent = new MouseEvent(component, 505, System.currentTimeMillis(), 0, 1, 1, 0, false);
        else
            mouseevent = new MouseEvent(component, 504, System.currentTimeMillis(), 0, 1, 1, 0, false);
        component.processMouseEvent(mouseevent);
        // pressed starts false, so the first call sends mouse-entered and the next sends
        // mouse-exited, repeating in that order.
        pressed = !pressed;
    }
}
