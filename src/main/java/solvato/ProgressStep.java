package solvato;

import javax.swing.JLabel;

/**
 * One step shown in a ProgressDialog3: greyed out until it is completed.
 */
final class ProgressStep extends JLabel {

    ProgressStep(String text) {
        super(text);
        setEnabled(false);
    }

    final void setCompleted(boolean completed) {
        setEnabled(completed);
    }
}
