package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Timer tick of the adding progress window: updates the elapsed and remaining time. */
final class ProgressTimerAction implements ActionListener {

    private AddFilesPanel panel;

    ProgressTimerAction(AddFilesPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        AddFilesPanel.updateTimeLabels(panel);
    }
}
