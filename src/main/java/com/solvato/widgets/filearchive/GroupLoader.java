package com.solvato.widgets.filearchive;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveItem;

/** Loads the files of a group into the file archive's table, then runs the given tasks. */
final class GroupLoader extends SwingWorker {

    private Logger logger = Logger.getLogger(getClass().getName());
    private FileArchiveTable table;
    private ArchiveItem group;
    private Runnable[] itemsToLoad;

    GroupLoader(FileArchiveTable table, ArchiveItem group, boolean saveChanges, boolean reloadGroupFiles, Runnable... itemsToLoad) {
        this.table = table;
        this.group = group;
        this.itemsToLoad = itemsToLoad;
        if (reloadGroupFiles) {
            ((FileArchiveTableModel) table.getModel()).clearCache();
        }
    }

    @Override
    protected final Object doInBackground() {
        return Boolean.valueOf(((FileArchiveTableModel) table.getModel()).loadContents(group));
    }

    @Override
    protected final void done() {
        try {
            get();
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "", e);
        } catch (ExecutionException e) {
            logger.log(Level.WARNING, "", e);
        }
        ((FileArchiveTableModel) table.getModel()).fireTableDataChanged();
        table.setLoading(false);
        for (Runnable item : itemsToLoad) {
            item.run();
        }
    }
}
