/*
 * Skinned toggle for the master automatic gain control. Selecting it switches the native player's
 * normalizer on and deselecting switches it off, and each change is then saved to preferences
 * through release(). refresh() reads the saved flag back into the button.
 */
package solvato;

import java.awt.event.ItemEvent;

/**
 * The toggle button for the master AGC.
 */
public final class AgcToggleButton extends SkinnableButton {

    public AgcToggleButton() {
        super("master_effects,equalizer,b_onoff", "meq_onoff_on");
        addMouseListener(new RightClickSelector(this));
        setSkinPath("master_effects/agc/togglebutton[@id='onoff']");
    }

    @Override
    public final void itemStateChanged(ItemEvent itemevent) {
        // State change 1 is ItemEvent.SELECTED, so any other change, in practice DESELECTED, turns
        // the normalizer off.
        if (itemevent.getStateChange() == 1) {
            com.solvato.model.audio.NativePlayer.enableNormalizer(true);
        } else {
            com.solvato.model.audio.NativePlayer.enableNormalizer(false);
        }
        release();
    }

    @Override
    public final void release() {
        preferences.master_setAGCEnabled(isSelected());
    }

    @Override
    public final void refresh() {
        setSelected(preferences.master_isAGCEnabled());
    }
}
