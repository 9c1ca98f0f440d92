package solvato;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Collects the audio files and .m3u playlists of a folder (and its subfolders), showing the
 * count in a HardDiskScanDialog that can cancel the scan.
 */
public final class FolderScanWorker extends SwingWorker {

    private File folder;
    private boolean recursive;
    private HardDiskScanDialog dialog;
    private MediaFileFilter filter = new MediaFileFilter(true, true);
    private ArrayList results = new ArrayList();
    private int dirsScanned;

    public FolderScanWorker(JFrame parent, File folder, boolean recursive, boolean showProgress) {
        this.folder = folder;
        this.recursive = recursive;
        if (showProgress) {
            dialog = new HardDiskScanDialog(parent);
        }
    }

    @Override
    protected final Object doInBackground() {
        if (dialog != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog.setVisible(true);
                }
            });
        }
        if (folder.isFile()) {
            results.add(folder);
        } else {
            scan(folder, true);
        }
        return results;
    }

    private void scan(File dir, boolean top) {
        File[] children = dir.listFiles(filter);
        if (children == null || isCancelled() || (dialog != null && dialog.isCancelled())) {
            return;
        }
        Arrays.sort(children);
        dirsScanned++;
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    scan(child, false);
                }
            } else {
                results.add(child);
            }
        }
        publish(Integer.valueOf(dirsScanned));
    }

    @Override
    protected final void process(List chunks) {
        if (dialog != null) {
            dialog.setDirsScanned(dirsScanned);
            dialog.setFilesFound(results.size());
        }
    }

    @Override
    protected final void done() {
        if (dialog != null) {
            dialog.dispose();
        }
    }

    /** the files found */
    public final ArrayList getResults() {
        return results;
    }
}
