package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens on a button of the KeyMappingPanel.
 *
 */

final class ButtonActionListener implements ActionListener {

    /**
     * KeyMappingPanel
     */
    private KeyMappingPanel owner;

    /**
     * Creates a new instance
     *
     * @param owner Key Mapping Panel
     */
    ButtonActionListener(KeyMappingPanel owner) {
        this.owner = owner;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e Action Event
     */
    public final void actionPerformed(ActionEvent e) {
        // Every action event resets the owner's mapping. The event and its source are not
        // inspected, so one listener can serve several buttons.
        KeyMappingPanel.resetMapping(this.owner);
    }

}
