/*
 * Switches the given dual player panel to its clock card whenever any action event fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClockCardListener implements ActionListener {

private DualSoundPlayerPanel panel;

ClockCardListener(DualSoundPlayerPanel panel) {
    this.panel = panel;
}

public final void actionPerformed(ActionEvent e) {
    panel.showCard("card.clock");
}
}
