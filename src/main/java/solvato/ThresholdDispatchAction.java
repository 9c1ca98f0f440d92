/*
 * Queues a ClickSoundPlayerButton task for the player on the Swing event dispatch thread, only
 * when the value is strictly above the owner's threshold.
 */
package solvato;

import javax.swing.SwingUtilities;

final class ThresholdDispatchAction extends OverridableAction {

    final Mixer owner;

    ThresholdDispatchAction(Mixer owner) {

        this.owner=owner;
    }

    @Override
    public final void actionPerformed(ActionContext evt, int playerID) {

        if(evt.getValue()>owner.threshold)
            SwingUtilities.invokeLater(new ClickSoundPlayerButton(this,playerID));
    }
}
