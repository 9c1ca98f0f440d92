/*
 * A DemoPanel showing a player's cue LED toggle, skinned from the toggle-button path and switched
 * on when created.
 */
package solvato;

public final class CueLedButton extends DemoPanel {

	public CueLedButton(SoundPlayerPanel playerPanel) {
		super(playerPanel.getPlayer());
		setSkinPath("dualsoundplayer,soundplayer,togglebutton", "cue_led");
		activate();
	}

	public final void activate() {
		setEnabled(true);
		setSelected(true);
	}
}
