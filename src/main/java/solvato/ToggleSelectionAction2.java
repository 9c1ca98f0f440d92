/*
 * Flips the selection of a monitor button: deck 1 uses the mixer's left panel, deck 2 the right
 * panel, and any other deck number does nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleSelectionAction2 extends AbstractAction
{
    private PlayerActionBindings owner;

    ToggleSelectionAction2(PlayerActionBindings owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MonitorToggleButton button = null;
        if (this.owner.deckNumber == 1)
        {
            button = MixerPanel.getInstance().getLeftPanel().getMonitorButton();
        }
        else if (this.owner.deckNumber == 2)
        {
            button = MixerPanel.getInstance().getRightPanel().getMonitorButton();
        }
        if (button != null)
        {
            // setSelected fires the button's item listeners, just as a change of state by the user
            // would.
            button.setSelected(!button.isSelected());
        }
    }
}
