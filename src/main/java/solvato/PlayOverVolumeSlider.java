package solvato;

import com.solvato.preferences.SystemPreferences;

/**
 * A slider that shows the volume for the playover mode.
 */
final class PlayOverVolumeSlider extends SkinnedSlider2 {
	
	private SamplePlayerConfigPanel panel;

	/**
	 * Creates a new slider.
	 */
	PlayOverVolumeSlider(SamplePlayerConfigPanel panel, final AbstractPlayer player,
			final int minValue, final int maxValue) {
		
		// The range is fixed to 0 to 100; the player and range arguments are not used.
		super(null, 0, 100);
		
		this.panel = panel;
	}
	
	public final void refresh() {
		// The preferences store the volume scaled by 100.
		final int sppVolume = SystemPreferences.getInstance().getSamplePlayerPlayOverVolume() /
				100;
		panel.volumeSlider.setValue(sppVolume);
	}

	/**
	 * Stores the value times 100, the inverse of refresh; a slider at 40 is saved as 4000.
	 */
	public final void release() {
		SystemPreferences.getInstance().setSamplePlayerPlayOverVolume(
				panel.volumeSlider.getValue() * 100);
	}	
	
	@Override
	public final String getToolTipText(){
        final int value = this.getValue();
        return String.valueOf(value) + "%";
	}
}
