package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Setzt bzw. löscht die Selektion des Buttons per Rechtsklick.
 */
final class RightDragSelectListener extends MouseAdapter {

	private ToggleImageButton toggleButton;

	RightDragSelectListener(ToggleImageButton toggleTrackImage) {

		this.toggleButton = toggleTrackImage;
	}

	@Override
	public final void mousePressed(MouseEvent me) {

		if (SwingUtilities.isRightMouseButton(me)) {

			// Right-button mode is set before selecting, so the toggle handling already sees it.
			toggleButton.rightButtonMode = true;

			// Muss selected werden, damit auch der toggle-Event ausgelöst wird.
			toggleButton.setSelected(true);
		}
	}

	@Override
	public final void mouseReleased(MouseEvent me) {

		// Only a left release clears right-button mode, while a right release keeps it set.
		if (SwingUtilities.isLeftMouseButton(me)) {

			toggleButton.rightButtonMode = false;

		} else if (SwingUtilities.isRightMouseButton(me)) {

			toggleButton.rightButtonMode = true;

			// Muss deselected werden, damit auch der toggle-Event ausgelöst wird.
			toggleButton.setSelected(false);
		}
	}
}
