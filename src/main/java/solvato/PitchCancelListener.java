package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PitchCancelListener implements ActionListener {

    private PitchConfigDialog dialog;

    PitchCancelListener(PitchConfigDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
