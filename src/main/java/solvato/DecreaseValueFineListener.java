package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecreaseValueFineListener implements ActionListener
{
	private PitchDownButton button;

	DecreaseValueFineListener(PitchDownButton button)
	{
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		button.soundPlayer.getTempoSlider().decreaseValueByMinorTickSpacing();
	}
}
