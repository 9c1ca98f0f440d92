/*
 * Panel that always reports a preferred size of 500 by 450 pixels, regardless of its content.
 */
package solvato;

import java.awt.Dimension;

import javax.swing.JPanel;

final class FixedSizePanel extends JPanel {

	FixedSizePanel(SkinChooserPanel skinChooserPanel) {
	}

	@Override
	public final Dimension getPreferredSize() {
		return new Dimension(500, 450);
	}
}
