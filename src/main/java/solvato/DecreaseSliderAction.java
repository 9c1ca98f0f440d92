/*
 * Swing action that lowers the deck's tempo slider by one minor tick when fired.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DecreaseSliderAction extends AbstractAction
{
    private PlayerActionBindings sliderPanel;

    DecreaseSliderAction(PlayerActionBindings sliderPanel)
    {
        this.sliderPanel = sliderPanel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        // The step size comes from the slider's own minor tick spacing.
        sliderPanel.getDeck().getTempoSlider().decreaseValueByMinorTickSpacing();
    }
}
