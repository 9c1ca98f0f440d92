/*
 * A skinned toggle that mutes the owner player's monitor output while it is deselected. It shows
 * skin state 1 when selected and 2 when not, and starts selected. release stores the selection per
 * mixer id in preferences, and refresh reads it back.
 */
package solvato;

import java.awt.event.ItemEvent;

public final class MonitorToggleButton extends SkinnableButton
{
    public MonitorToggleButton(SoundPlayerPanel owner)
    {
        super(owner, "mixer,b_mon1", "monitor_onoff");

        this.addMouseListener(new MonitorClickListener(this));
        this.setSelected(true);

        setSkinPath("mixer,togglebutton", "mon");
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // The mute flag follows the event's own state change: a DESELECTED event mutes the monitor
        // and a SELECTED event unmutes it.
        this.player.setMuteMonitor(e.getStateChange() == ItemEvent.DESELECTED);

        if (this.isSelected())
        {
            setState(1);
        } else
        {
            setState(2);
        }

    }

    @Override
    public final void release()
    {
        int mixerId = player.getPlayerId();
        boolean state = this.isSelected();
        preferences.setMixerMonitorOn(mixerId, state);
    }

    @Override
    public final void refresh()
    {
        int mixerId = player.getPlayerId();
        boolean localMonitorOn = preferences.getMixerMonitorOn(mixerId);
        this.setSelected(localMonitorOn);
    }
}
