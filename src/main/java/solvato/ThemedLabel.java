package solvato;

final class ThemedLabel extends NaviToggleButton {

	ThemedLabel(FadeController panel) {

	}

	/**
	 * Reapplies the theme foreground after the look and feel has been updated
	 */
	@Override
	public final void updateUI() {

		super.updateUI();
		// Must come after super.updateUI(), which can reset the foreground to the look and feel's
		// default.
		setForeground(getNormalColor());
	}
}
