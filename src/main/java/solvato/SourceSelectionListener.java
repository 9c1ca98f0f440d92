/*
 * Switches the main window's content panel between the file explorer and the file archive when an
 * item equal to EXPLORER or FILEARCHIVE becomes selected; deselection events and other items are
 * ignored.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.main.view.MainWindow2;

final class SourceSelectionListener implements ItemListener {

    SourceSelectionListener(FileExplorerPanel filearchive) {
    }

    public final void itemStateChanged(ItemEvent itemevent) {
        if (itemevent.getStateChange() == ItemEvent.SELECTED) {
            if (itemevent.getItem().equals("EXPLORER")) {
                MainWindow2.getInstance().getContentPanel().showFileExplorer();
            } else if (itemevent.getItem().equals("FILEARCHIVE")) {
                MainWindow2.getInstance().getContentPanel().showFileArchive();
            }
        }
    }
}
