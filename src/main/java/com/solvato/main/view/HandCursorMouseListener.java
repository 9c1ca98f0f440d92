/*
 * Shows a hand cursor on the MainWindow while the mouse is inside its infoRect, and the default
 * cursor everywhere else.
 */
package com.solvato.main.view;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

final class HandCursorMouseListener extends java.awt.event.MouseMotionAdapter
{
    private MainWindow panel;

    HandCursorMouseListener(MainWindow f)
    {
        panel = f;
    }

    @Override
    public final void mouseMoved(MouseEvent evt)
    {
        // A new Cursor object is created on every mouse move.
        if (panel.infoRect.contains(evt.getPoint()))
            panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        else
            panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
