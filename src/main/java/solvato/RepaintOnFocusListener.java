/*
 * Repaints the LocaleSettings owner whenever it gains or loses keyboard focus, so it is redrawn on
 * each focus change in either direction.
 */
package solvato;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class RepaintOnFocusListener implements FocusListener
{
    private LocaleSettings owner;

    RepaintOnFocusListener( LocaleSettings owner)
    {
        this.owner = owner;
    }

    public final void focusGained( FocusEvent e)
    {
        owner.repaint();
    }

    public final void focusLost( FocusEvent fe) {
        owner.repaint();
    }
}
