/*
 * Disables the global shortcuts while the text editor holds focus and enables them again when
 * focus is lost. Gaining focus also restarts the editor's idle timer.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import solvato.ActionRegistry;

final class FocusRestartListener implements FocusListener
{
    private TextCellEditor timer;

    FocusRestartListener ( final TextCellEditor timer )
    {
        this.timer = timer;
    }

    public final void focusGained ( final FocusEvent event )
    {
        ActionRegistry actionRegistry = ActionRegistry.getInstance();
        actionRegistry.disableShortcuts();
        this.timer.idleTimer.restart();
    } // focusGained()

    public final void focusLost ( final FocusEvent event )
    {
        ActionRegistry actionRegistry = ActionRegistry.getInstance();
        actionRegistry.enableShortcuts();
    }
}
