/*
 * Fixed tree node labelled Genres, carrying an ArchiveGroup of the same name.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveGroup;

public final class GenresNode extends ObjectHolder {
    public GenresNode() {
        super("Genres");
        setUserObject(new ArchiveGroup("Genres"));
    }

    @Override
    public final boolean isLeaf() {
        // Always reports itself as non-leaf, so it shows as expandable even with no children.
        return false;
    }
}
