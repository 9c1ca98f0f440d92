package solvato;

/**
 * Sync action: a file found on disk goes into the group whose id is the key.
 */
public final class UpdateAction implements Taggable {

    public String key;
    public Track item;

    public UpdateAction(Track item, ArchiveItem group) {
        this.item = item;
        this.key = group.getId();
    }

    @Override
    public final String toString() {
        return "UpdateAction: Group:" + key + " - File:" + item;
    }
}
