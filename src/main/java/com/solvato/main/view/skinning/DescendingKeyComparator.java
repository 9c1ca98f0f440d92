/*
 * Orders SkinInfo objects by title in reverse natural order, so "Z" sorts before "A"; any other
 * argument type fails the cast.
 */
package com.solvato.main.view.skinning;

import java.util.Comparator;

import solvato.SkinInfo;

final class DescendingKeyComparator implements Comparator {
	public final int compare(Object o1, Object o2) {
		SkinInfo w1 = (SkinInfo)o1;
		SkinInfo w2 = (SkinInfo)o2;

		return -1*w1.getTitle().compareTo(w2.getTitle());
	}
}
