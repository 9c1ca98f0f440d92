package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Special listener for the slider.
 * 
 */

final class SliderLabelListener implements ChangeListener {

    /**
     * The settings panel holding the slider and its label.
     */
    private SoundSettingsPanel slider;

    /**
     * The title.
     */
    private String labelPrefix;

    /**
     * Creates a new instance.
     * 
     * @param slider SoundSettingsPanel
     * @param labelPrefix Label
     */
    SliderLabelListener(SoundSettingsPanel slider, String labelPrefix) {
	this.slider = slider;
	this.labelPrefix = labelPrefix;
    }

    /**
     * State changed. Change the text of the label for the slider.
     * 
     * @param evt ChangeEvent
     */
    public final void stateChanged(ChangeEvent evt) {
	// Rebuilds the label on every change, including during a drag; e.g. prefix "Size" and value
	// 512 give "Size: 512".
	this.slider.dspBufferSizeLabel.setText(this.labelPrefix + ": "
		+ String.valueOf(this.slider.dspBufferSizeSlider.getValue()));
    }

}
