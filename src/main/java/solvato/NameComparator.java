/*
 * Orders tracks alphabetically by name, ignoring case; both arguments must be DefaultTrack or the
 * casts throw ClassCastException.
 */
package solvato;

import java.util.Comparator;

/**
 * compares tracks by name
 */
final class NameComparator implements Comparator {

  NameComparator(TrackSorter parent) {

  }

  public final int compare(Object a, Object b) {
    DefaultTrack t1 = (DefaultTrack) a;
    DefaultTrack t2 = (DefaultTrack) b;

    return t1.getName().compareToIgnoreCase(t2.getName());
  }
}
