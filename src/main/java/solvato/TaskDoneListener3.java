/*
 * Listens to property changes of the worker started in SoundSettingsPanel's constructor. It
 * ignores events that Swing_HC.isTaskDone rejects and fills the panel's card combos on the
 * accepted one.
 */
package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

//reloads the soundcards once the background task is done
final class TaskDoneListener3 implements PropertyChangeListener
{
	private SoundSettingsPanel soundSettingsPanel;

	TaskDoneListener3(SoundSettingsPanel fr)
	{
		this.soundSettingsPanel = fr;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent evt)
	{
		if (Swing_HC.isTaskDone(evt))
		{
			soundSettingsPanel.reloadSoundcards();
		}
	}
}
