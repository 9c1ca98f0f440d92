package solvato;

import java.util.Comparator;

/**
 * How a track list is sorted: by which comparison, ascending or descending.
 */
final class TrackSorter {

    Comparator comparator = new NameComparator(this);
    boolean ascending = true;
}
