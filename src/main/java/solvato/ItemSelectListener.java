package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Choosing another sound system marks the audio settings as changed, so saving them hints a restart.
 */
final class ItemSelectListener implements ItemListener {

    private SoundSettingsPanel owner;

    ItemSelectListener(SoundSettingsPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            owner.changed = true;
        }
    }
}
