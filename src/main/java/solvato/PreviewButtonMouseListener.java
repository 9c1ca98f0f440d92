package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Repaints the preview play/stop button when it is pressed or released, so its image follows the state.
 */
final class PreviewButtonMouseListener extends MouseAdapter {

	private PreviewPlayStopButton button;

	PreviewButtonMouseListener(PreviewPlayStopButton button) {
		this.button = button;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		button.repaint();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		button.repaint();
	}
}
