/*
 * Action handler that, on each event, asks for keyboard focus to move to the given search panel
 * within its window.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FocusRequestListener implements ActionListener
{
    private SearchPanel panel;

    FocusRequestListener ( final SearchPanel panel )
    {
        this.panel = panel;
    }

    public final void actionPerformed ( final ActionEvent event )
    {
        this.panel.requestFocusInWindow();
    }
}
