package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SliderIncrementAction
    implements ActionListener
{

    private SliderStepPanel panel;

    SliderIncrementAction(SliderStepPanel owner)
    {
        panel = owner;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        panel.playerPanel.getVolumeSlider().increaseValueByMinorTickSpacing();
    }
}
