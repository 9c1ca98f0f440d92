/*
 * Action that schedules a PlayerSelectTask for the action id on the event dispatch thread when the
 * context value exceeds the mixer's threshold. Equal or lower values do nothing.
 */
package solvato;

import javax.swing.SwingUtilities;

final class ThresholdListener extends OverridableAction {

	ThresholdListener(Mixer soundPanelBase) {
		this.owner = soundPanelBase;
	}

	@Override
	public final void actionPerformed(ActionContext actionContext, int id) {

		int eventLevel = actionContext.getValue();

		if (eventLevel > owner.threshold) {

			// The GUI must only be changed on the EDT.
			SwingUtilities.invokeLater( new PlayerSelectTask(
				ThresholdListener.this,
				id) );
		}
	}
	
	final Mixer owner;
}
