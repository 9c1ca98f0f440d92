/*
 * Finishes and closes the analyzing-files dialog whenever an action event arrives; the event
 * itself is ignored.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunActionListener
    implements ActionListener
{

    RunActionListener(AnalyzingFilesDialog analyzingfilesdialog)
    {
        target = analyzingfilesdialog;
    }

    private AnalyzingFilesDialog target;

    public final void actionPerformed(ActionEvent actionevent)
    {
        target.finishAndClose();
    }
}
