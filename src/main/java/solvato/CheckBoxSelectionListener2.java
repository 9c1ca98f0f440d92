package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 *
 * Modeswitch listener. This class listens if that the modeswitch button on this
 * pane changes state.
 */
final class CheckBoxSelectionListener2 implements ItemListener
{
    private SideListPanel panel;

    CheckBoxSelectionListener2(SideListPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Only a change that leaves the mode switch selected shows the side list buttons; deselecting
     * it changes nothing here.
     */
    @Override
    public final void itemStateChanged(ItemEvent ev)
    {
        if (this.panel.modeSwitchButton.isSelected())
        {
            this.panel.showSideListButtons();
        }
    }
}
