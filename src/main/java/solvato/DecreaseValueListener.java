/*
 * On each action event, lowers the tempo slider of the button's sound player by one major tick
 * spacing, reaching it through the button's soundPlayer field.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecreaseValueListener implements ActionListener
{
	private PitchDownButton button;

	DecreaseValueListener(PitchDownButton button)
	{
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		button.soundPlayer.getTempoSlider().decreaseValueByMajorTickSpacing();
	}
}
