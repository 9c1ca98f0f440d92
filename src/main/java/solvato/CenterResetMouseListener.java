package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Listener f. den Rechtsklick auf dem Regler: setzt ihn auf die Mitte zurück.
 */
final class CenterResetMouseListener extends MouseAdapter {
	
	private BaseSlider knob;

	CenterResetMouseListener(BaseSlider knob) {
		this.knob = knob;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {

		// Only a right click centers the knob.
		if (SwingUtilities.isRightMouseButton(e)) {
			knob.setValueCenter();
		}

	}

	/**
	 * Every mouse entry is forwarded to the knob, whatever the button state.
	 */
	@Override
	public final void mouseEntered(MouseEvent e) {
		knob.handleMouseEntered();
	}
}
