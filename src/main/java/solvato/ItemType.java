package solvato;

/**
 * The type of an item in the file chooser tree.
 */
public final class ItemType {

    // Type labels.
    public static String DRIVER_LABEL = "Driver";
    public static String FOLDER_LABEL = "Folder";
    public static String FILE_LABEL = "File";

    public String label = null;

    /**
     * Only the type becomes the label; the category is accepted but not stored.
     */
    public ItemType(String type, String category) {
        this.label = type;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
