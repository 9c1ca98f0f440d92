/*
 * Records the player carried by a SELECTED item event as the selection's current channel;
 * deselection events leave it unchanged.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionItemListener implements ItemListener
{
    private ChannelSelection selection;

    SelectionItemListener(ChannelSelection selection)
    {
        this.selection = selection;
    }

    public void itemStateChanged(ItemEvent event)
    {
        // The cast comes before the state check, so every event item must be an AbstractPlayer.
        AbstractPlayer basicChannelStrip = (AbstractPlayer) event.getItem();
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            selection.selectedChannel = basicChannelStrip;
        }
    }
}
