/*
 * A panel whose background is reset to the skin's table header colour on every UI update; its
 * constructor argument is unused.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import javax.swing.JPanel;

final class BackgroundPanel extends JPanel {
	BackgroundPanel(ConsoleModePanel panel) {
	}

	@Override
	public final void updateUI() {

		super.updateUI();
		setBackground(SkinManager.tableHeaderBackground);
	}
}
