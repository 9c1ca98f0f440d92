/*
 * Reacts to every item state change, selection and deselection alike, by setting the mixer's
 * console mode; the constructor keeps nothing.
 */
package solvato;


import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ConsoleModeListener implements ItemListener
{

	ConsoleModeListener(ConsoleModePanel panel) {
	}

	@Override
	public final void itemStateChanged(ItemEvent e)
	{
		// switch the console to mode 2
		Mixer.setConsoleMode(2);	
	}
}
