/*
 * Applies a tempo difference chosen by the bindings' deck number. Deck 1 triggers action feedback
 * and applies the difference, deck 2 triggers feedback and applies the inverse, and any other deck
 * number does nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ViewModeAction extends AbstractAction
{
    private PlayerActionBindings panel;


    ViewModeAction(PlayerActionBindings panel) {
        this.panel = panel;
    }


    public final void actionPerformed(ActionEvent nil)
    {
        if (panel.deckNumber == 1) {
            //PLAYER1
            com.solvato.main.view.ActionFeedback.trigger();
            SoundPlayerPanel.applyTempoDifference();
        }
        else if (panel.deckNumber == 2) {
            //PLAYER2
            com.solvato.main.view.ActionFeedback.trigger();
            SoundPlayerPanel.applyTempoDifferenceInverse();
        }
    }

}
