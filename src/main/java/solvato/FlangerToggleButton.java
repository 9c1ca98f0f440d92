package solvato;

import java.awt.event.ItemEvent;

/**
 * Reagiert auf Klicks des Flanger-Button im mixerpanel. Macht ein toggle des
 * Flanger-Effekts für den entsprechenden Player-Channel.
 */
public final class FlangerToggleButton extends SkinnableButton {

	private AbstractChannelStrip mixerChannel;

	/**
	 * Erzeugt einen Button mit Flanger-Icon.
	 * 
	 * @param panelSoundPlayerPanel
	 *            Referenz auf den Player
	 */
	public FlangerToggleButton(SoundPlayerPanel panelSoundPlayerPanel,
			AbstractChannelStrip mixerChannel) {
		super(panelSoundPlayerPanel, "mixer,b_flanger_on_off", "");
		this.mixerChannel = mixerChannel;

		addMouseListener(new FlangerMouseListener(this));

		// The action key comes from the player row, so row 1 gives "p1_flanger_on".
		actionKey = "p" + panelSoundPlayerPanel.getRowIndex() + "_flanger_on";

		setSkinPath("mixer,togglebutton", "flanger_on_off");
	}

	/**
	 * Schaltet den Flanger je nach Zustand des Buttons ein oder aus.
	 */
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Enabled follows the event's new state, and the amount is read from the channel strip's
		// flanger slider at this moment.
		player.setFlangerEnabled(e
				.getStateChange() == ItemEvent.SELECTED, mixerChannel
				.getFlangerSlider().getScaledValue());

		// State 1 while selected, 2 otherwise.
		if (isSelected()) {
			setState(1);
		} else {
			setState(2);
		}
	}

	/** Setzt den Flanger zurück. */
	public final void resetFlanger() {
		player.setFlangerEnabled(false, mixerChannel
				.getFlangerSlider().getScaledValue());
		setSelected(false);
	}
}
