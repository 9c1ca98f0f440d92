package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * CheckBoxListener.
 * 
 */
final class MixerCheckListener implements ItemListener {

    /**
     * Light Controller Panel.
     */
    private LightControllerPanel owner;

    /**
     * Creates a new instance.
     * 
     * @param owner Light Controller Panel
     */
    MixerCheckListener(LightControllerPanel owner) {
	this.owner = owner;
    }

    /**
     * Called whenever the item state changed.
     * 
     * @param evt ItemEvent
     */
    public final void itemStateChanged(ItemEvent evt) {
	// Runs on both select and deselect. It reads the checkbox itself rather than the event, so the
	// value passed always matches the box.
	LightControllerPanel.setMadrixActive(this.owner, this.owner.enableCheckBox.isSelected());
    }

}
