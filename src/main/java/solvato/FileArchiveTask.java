package solvato;

/**
 * Opens the file archive group selected in the tree.
 */
final class FileArchiveTask implements Runnable {

    private FileArchiveAction owner;

    FileArchiveTask(FileArchiveAction owner, int count) {
        this.owner = owner;
    }

    public final void run() {
        owner.mixer.openSelectedFileArchiveGroup();
    }
}
