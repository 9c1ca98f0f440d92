/*
 * Swing action that fires the owner deck's play toggle through doClick, running that button's own
 * listeners.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PlayButtonAction extends AbstractAction
{
    private PlayerActionBindings owner;

    PlayButtonAction(PlayerActionBindings owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        owner.getDeck().getPlayToggle().doClick();
    }
}
