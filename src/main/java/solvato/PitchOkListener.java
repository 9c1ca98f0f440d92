package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PitchOkListener implements ActionListener {

    private PitchConfigDialog dialog;

    PitchOkListener(PitchConfigDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.savePitchSettings();
    }
}
