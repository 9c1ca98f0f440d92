/*
 * Raises the tempo slider of the level panel's sound player by one minor tick for each action
 * event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SliderIncrementAction
    implements ActionListener
{

    private LevelPanel panel;

    SliderIncrementAction(LevelPanel owner)
    {
        panel = owner;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        panel.soundPlayer.getTempoSlider().increaseValueByMinorTickSpacing();
    }
}
