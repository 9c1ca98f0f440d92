/*
 * Forwards every action event to the refresh method of the target given at construction.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

    RefreshListener(Refreshable refreshable) {
        this.target = refreshable;
    }

    public final void actionPerformed(ActionEvent e) {
        target.refresh();
    }
    private Refreshable target;
}
