/*
 * Action listener that, on any action event, has its PitchConfigDialog save the pitch settings.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListener2 implements ActionListener {
    private PitchConfigDialog dialog;

    DelegatingActionListener2(PitchConfigDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        this.dialog.savePitchSettings();
    }
}
