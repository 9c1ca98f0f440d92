/*
 * Sets the master effects volume knob to the scaled value of each incoming action, whatever the
 * player ID or message.
 */
package solvato;

import com.solvato.widgets.master.MasterEffectsPanel;

final class MasterActionHandler extends OverridableAction {

	MasterActionHandler(Mixer thisP) {

	}

	@Override
	public final void actionPerformed(ActionContext evt, int playerID) {

		MasterEffectsPanel.getInstance().getVolumePanel()
				.getVolumeKnob().setScaledValue(evt.getValue());
		
	}
	
}
