package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Switches the beat lamp off again after the blink.
 */
final class BeatBlinkResetListener implements ActionListener {

    private MiddleConsolePanel2 owner;
    private JLabel beatLabel;

    BeatBlinkResetListener(MiddleConsolePanel2 owner, JLabel beatLabel) {
        this.owner = owner;
        this.beatLabel = beatLabel;
    }

    public final void actionPerformed(ActionEvent e) {
        beatLabel.setEnabled(false);
    }
}
