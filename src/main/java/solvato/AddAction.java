package solvato;

/**
 * Sync action: a folder found on disk becomes a new group.
 */
public final class AddAction implements Taggable {

    public ArchiveItem item;

    public AddAction(ArchiveItem item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return "AddAction: " + item;
    }
}
