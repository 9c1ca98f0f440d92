/*
 * Forwards any action event to the task dialog so that it cancels its running analysis.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TargetActionListener implements ActionListener {
	private TaskDialog target;


	TargetActionListener (TaskDialog taskDialog) {
		this.target = taskDialog;
    }


    public final void actionPerformed(ActionEvent actionEvent) {
	    this.target.cancelAnalysing();
	}
}
