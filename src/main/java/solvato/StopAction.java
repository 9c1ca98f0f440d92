/*
 * Switches the main window's content panel to the mixer view when fired; the bindings passed to
 * the constructor are not stored.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StopAction extends AbstractAction
{
    StopAction(PlayerActionBindings playerActionBindings)
    {
    }

    public final void actionPerformed(ActionEvent arg0)
    {
        com.solvato.main.view.MainWindow2.getInstance().getContentPanel().showMixer();
    }
}
