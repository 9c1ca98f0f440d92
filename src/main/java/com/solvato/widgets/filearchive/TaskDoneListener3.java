/*
 * When the watched task reports done, as judged by Swing_HC.isTaskDone, reloads the group of the
 * archive item through the import runnable's owner, so the archive shows the imported files.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvato.ArchiveItem;

final class TaskDoneListener3 implements PropertyChangeListener {
    private ArchiveItem task;
    private FileImportRunnable owner;

    TaskDoneListener3(FileImportRunnable fileImport, ArchiveItem task) {
        owner = fileImport;
        this.task = task;
    }

    @Override
	public final void propertyChange(PropertyChangeEvent evt) {
        if (Swing_HC.isTaskDone(evt)) {
            owner.owner.reloadGroup(task);
        }
    }
}
