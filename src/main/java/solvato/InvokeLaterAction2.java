/*
 * Each action event queues an UpdateRunnable, built with this action, to run later on the Swing
 * event dispatch thread.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

final class InvokeLaterAction2 extends AbstractAction {

    InvokeLaterAction2(Mixer mixer) {
	}

        public final void actionPerformed(ActionEvent e) {

                SwingUtilities.invokeLater(new UpdateRunnable(this));
        }
}
