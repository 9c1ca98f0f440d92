package solvato;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A list of ValueEntry objects that is kept sorted by their values.
 */
final class SortedEntryList extends ArrayList {

    public final boolean add(Object entry) {
        boolean added = super.add((ValueEntry) entry);
        Collections.sort(this, new SortByValueComparator(this));
        return added;
    }
}
