/*
 * Item listener that, on any item change, passes the panel's toggle selection to
 * PreferencesPanel.updateOptionState for that panel.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemStateForwarder implements ItemListener {

    private PreferencesPanel owner;

    ItemStateForwarder(PreferencesPanel panel) {
        owner = panel;
    }

    public final void itemStateChanged(ItemEvent itemevent) {
        PreferencesPanel.updateOptionState(owner, owner.toggle.isSelected());
    }
}
