package solvato;

import com.solvato.midi.herculesdjconsole.HerculesDjConsoleControl;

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
		HerculesDjConsoleControl.setConsoleMode(2);	
	}
}
