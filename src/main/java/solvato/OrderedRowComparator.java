/*
 * Compares two DefaultTracks with the owning TrackSorter's comparator and negates the result when
 * sorting descending.
 */
package solvato;

import java.util.Comparator;

/** Sort-Helper for our ordered row list */
final class OrderedRowComparator implements Comparator {
	
	private TrackSorter owner;
	
	OrderedRowComparator(final TrackSorter pOwner) {
		owner=pOwner;
	}

	public final int compare(Object pFirst, Object pSecond) {
		final DefaultTrack t1 = (DefaultTrack) pFirst;
		final DefaultTrack t2 = (DefaultTrack) pSecond;
		// comparator and ascending are read from the owner on every call, so a change applies from
		// the next comparison. A result of 3 becomes -3 when ascending is false.
		int v = owner.comparator.compare(t1, t2);
		if (owner.ascending == false) {
			v = -v;
		}
		return v;
	}

}
