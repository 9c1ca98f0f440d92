/*
 * Orders value entries ascending by their sort value, returning 1, -1 or 0; 3 against 5 gives -1.
 * The list passed to the constructor is not kept.
 */
package solvato;

import java.util.Comparator;

final class SortByValueComparator
    implements Comparator
{

    SortByValueComparator(SortedEntryList list)
    {
    }

    public final int compare(Object obj, Object obj1)
    {
        ValueEntry entry = (ValueEntry)obj;
        ValueEntry entry1 = (ValueEntry)obj1;
        ValueEntry entry2 = entry;
        if(entry.getSortValue() > entry1.getSortValue())
            return 1;
        return entry2.getSortValue() != entry1.getSortValue() ? -1 : 0;
    }
}
