/*
 * Shows a hand cursor on the ActivationPopup while the mouse is inside its timerBounds, and the
 * default cursor elsewhere in the window.
 */
package com.solvato.main.view;

final class PopupCursorListener extends java.awt.event.MouseMotionAdapter
{
    private ActivationPopup popup;

    PopupCursorListener(ActivationPopup p)
    {
        popup = p;
    }

    @Override
    public final void mouseMoved(java.awt.event.MouseEvent evt)
    {
        if (popup.timerBounds.contains(evt.getPoint()))
            popup.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        else
            popup.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
}
