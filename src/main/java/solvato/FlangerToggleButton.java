package solvato;

import java.awt.event.ItemEvent;

/**
 * Reagiert auf Klicks des Flanger-Button im mixerpanel. Macht ein toggle des
 * Flanger-Effekts für den entsprechenden Player-Channel.
 */
public final class FlangerToggleButton extends SkinnableButton {

	private MixerChannel mixerChannel;

	/**
	 * Erzeugt einen Button mit Flanger-Icon.
	 * 
	 * @param panelSoundPlayerPanel
	 *            Referenz auf den Player
	 */
	public FlangerToggleButton(SoundPlayerPanel panelSoundPlayerPanel,
			MixerChannel mixerChannel) {
		super(panelSoundPlayerPanel, "mixer,b_flanger_on_off", "");
		this.mixerChannel = mixerChannel;

		addMouseListener(new FlangerMouseListener(this));

		skinId = "p" + panelSoundPlayerPanel.getRowIndex() + "_flanger_on";

		initSkin("mixer,togglebutton", "flanger_on_off");
	}

	/**
	 * Schaltet den Flanger je nach Zustand des Buttons ein oder aus.
	 */
	@Override
	public final void itemStateChanged(ItemEvent e) {
		nativePlayer.setFlangerEnabled(e
				.getStateChange() == ItemEvent.SELECTED, mixerChannel
				.getPlayer().getHandle());

		if (isSelected()) {
			setIconState(1);
		} else {
			setIconState(2);
		}
	}

	/** Setzt den Flanger zurück. */
	public final void resetFlanger() {
		nativePlayer.setFlangerEnabled(false, mixerChannel
				.getPlayer().getHandle());
		setSelected(false);
	}
}
