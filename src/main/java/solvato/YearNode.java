/*
 * Tree node grouping archive entries under "Years". It holds an ArchiveGroup of that name and
 * always reports itself as a non-leaf.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveGroup;

public final class YearNode extends ObjectHolder {

    public YearNode() {
        super("Years");
        this.setUserObject(new ArchiveGroup("Years"));
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }
}
