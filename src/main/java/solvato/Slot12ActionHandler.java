/*
 * Turns a control value into a switch: values above the owner's threshold fire the registered
 * "sampleplayer.slot12_on" action, and all others fire "sampleplayer.slot12_off".
 */
package solvato;

import javax.swing.Action;

final class Slot12ActionHandler extends OverridableAction
{
    private Mixer owner;

    Slot12ActionHandler(Mixer owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionContext context, int index)
    {
        final int id = context.getValue();
        // Example: with threshold 63, value 64 fires on while 63 fires off. Both actions receive a
        // null event.
        if (id > this.owner.threshold)
        {
            Action act = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot12_on");
            act.actionPerformed(null);
        }
        else
        {
            Action act = ActionRegistry.getInstance().getActionMap().get("sampleplayer.slot12_off");
            act.actionPerformed(null);
        }
    }
}
