/*
 * Action that toggles a monitor button when the context value exceeds the mixer's threshold: value
 * 1 flips the left panel's button and value 2 flips the right panel's. Any other value, or an
 * index at or below the threshold, does nothing. For example, with threshold 3, index 4 and value
 * 2, the right monitor button flips.
 */
package solvato;

final class ToggleMixerAction extends OverridableAction
{
    private Mixer owner;

    ToggleMixerAction(Mixer owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionContext context, int value)
    {
        int index = context.getValue();
        if (index > owner.threshold)
        {
            if (value == 1)
            {
                MonitorToggleButton monitorButton = MixerPanel.getInstance().getLeftPanel()
                        .getMonitorButton();
                monitorButton.setSelected(!monitorButton.isSelected());
                return;
            }
            else if (value == 2)
            {
                MonitorToggleButton monitorButton = MixerPanel.getInstance().getRightPanel()
                        .getMonitorButton();
                monitorButton.setSelected(!monitorButton.isSelected());
            }
        }
    }
}
