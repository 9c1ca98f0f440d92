package solvato;

/**
 * What a double click on a row of the file archive's table does.
 */
public final class DoubleClickAction {

    public static final DoubleClickAction ACTION_PREVIEWPLAYER = new DoubleClickAction(0, "Preview player");
    public static final DoubleClickAction ACTION_ID3_INLINE = new DoubleClickAction(1, "Edit tags in the table");
    public static final DoubleClickAction ACTION_ID3_DIALOG = new DoubleClickAction(2, "Edit tags in a dialog");

    private static final DoubleClickAction[] ALL = { ACTION_PREVIEWPLAYER, ACTION_ID3_INLINE, ACTION_ID3_DIALOG };

    /** the value kept in the preferences, the index in getAll() */
    public final int code;
    /** the text shown in the preferences */
    public String label;

    private DoubleClickAction(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static DoubleClickAction[] getAll() {
        return ALL.clone();
    }

    @Override
    public String toString() {
        return label;
    }
}
