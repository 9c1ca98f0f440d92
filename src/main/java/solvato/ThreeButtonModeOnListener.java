/*
 * Sets the mixer's three-button mode to 1 on every item event, whether selected or deselected.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;


final class ThreeButtonModeOnListener implements ItemListener {
    ThreeButtonModeOnListener(ConsoleModePanel mixer) {
    }

    public final void itemStateChanged(ItemEvent evt) {
        Mixer.setThreeButtonMode(1);
    }
}
