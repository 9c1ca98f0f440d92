/*
 * Panel that keeps the skin's toggle background colour across look-and-feel updates.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import javax.swing.JPanel;

final class ThemedPanel extends JPanel {
	ThemedPanel(Controller i) {
	}

	/**
	 * Updates the UI.
	 */
	@Override
	public final void updateUI() {
		super.updateUI();
		// Set after super.updateUI, which resets the UI defaults, so the skin colour is not
		// overwritten.
		setBackground(SkinManager.toggleBackground);
	}
}
