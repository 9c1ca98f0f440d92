package solvato;

import java.util.Comparator;

/**
 * This class is used for comparing string values within sorted arrays.
 */
public final class KeyObjectComparator implements Comparator {
	/** This method compares both elements. */
	public final int compare(Object o1, Object o2) {
		// Only an item compared with a string key is ordered; every other pair returns -1.
		if (o1 instanceof ArchiveItem && o2 instanceof String) {
			ArchiveItem playlist = (ArchiveItem) o1;
			String key = (String) o2;
			int result;
			// The sort key wins over the name when present.
			if (playlist.getSortKey() != null) {
				result = playlist.getSortKey().compareTo(key);
			} else {
				result = playlist.getName().compareTo(key);
			}
			return result;
		} else {
			return -1;
		}
	}
}
