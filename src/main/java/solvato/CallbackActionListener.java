/*
 * Action listener that forwards every action event to its target's submit method, ignoring the
 * event itself.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CallbackActionListener implements ActionListener {
    private SubmitTarget target;

    CallbackActionListener(SubmitTarget submit__) {
        this.target = submit__;
    }

    public final void actionPerformed(ActionEvent e) {
        this.target.submit();
    }
}
