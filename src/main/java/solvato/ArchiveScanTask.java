/*
 * Runs a folder scan on a FolderScanWorker, recursing into subfolders when asked, and blocks this
 * thread until the scan ends. If the scan returned any files, they go to an AddFilesTask for the
 * owner's playlist view, and an AddFilesPanel is built around that task. A TaskDoneListener4
 * wrapping this task hears the add task's property changes. An interrupted or failed scan is
 * logged on the owner's logger and nothing is added.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.widgets.filearchive.AddFilesPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

final class ArchiveScanTask implements Runnable
{
    private File folder;
    private boolean recursive;

    final PlaylistPanel owner;

    ArchiveScanTask( PlaylistPanel owner, File folder, boolean recursive)
    {
        this.owner = owner;
        this.folder = folder;
        this.recursive = recursive;
    }

    public void run()
    {
        ArrayList files = null;

        FolderScanWorker fsw = new FolderScanWorker( MainWindow2.getInstance(), folder, recursive, true);

        try
        {
            fsw.execute();
            // get() blocks until the scan finishes and rethrows a scan failure as
            // ExecutionException, so results are only read after a normal finish.
            fsw.get();
            files = fsw.getResults();
        }

        catch (InterruptedException ie)
        {
            owner.logger.log( Level.WARNING, "", ie);
        }

        catch (ExecutionException ee)
        {
            owner.logger.log( Level.WARNING, "", ee);
        }

        // files stays null when either exception was caught, so a failed or empty scan starts no
        // add task.
        if ((files != null) && (files.size() > 0)) {
            AddFilesTask task = new AddFilesTask(owner.playlistView, files, false);
            // The listener is registered before execute(), so it cannot miss property changes the
            // task fires once started.
            task.addPropertyChangeListener( new TaskDoneListener4( this));

            // display panel
            new AddFilesPanel(task);

            task.execute();
        }
    }
}
