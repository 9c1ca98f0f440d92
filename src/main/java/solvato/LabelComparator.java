/*
 * Orders archive items alphabetically by name, ignoring case.
 */
package solvato;

import java.util.Comparator;

/**
 * Compares ArchiveItems by their labels.
 */
public final class LabelComparator implements Comparator {

    /**
     * Compares its two ArchiveItems for order.
     */
    public final int compare(final Object o1, final Object o2) {
        if ((o1 instanceof ArchiveItem) && (o2 instanceof ArchiveItem)) {
            final ArchiveItem ai1 = (ArchiveItem) o1;
            final ArchiveItem ai2 = (ArchiveItem) o2;
            // Both names are lowercased first, so "beta" sorts before "Gamma".
            return ai1.getName().toLowerCase().compareTo(ai2.getName().toLowerCase());
        } else {
            // If either argument is not an ArchiveItem, the result is -1.
            return -1;
        }
    }
}
