// Stands in for com.bley.java.util.Collections_HC of the maker's helper library (not served): collections as text.
package com.bley.java.util;

import java.util.Collection;
import java.util.Iterator;

public final class Collections_HC {

    private Collections_HC() {
    }

    public static String asString(Collection collection) {
        StringBuilder buffer = new StringBuilder();
        for (Iterator it = collection.iterator(); it.hasNext();) {
            buffer.append(it.next());
            if (it.hasNext()) {
                buffer.append(", ");
            }
        }
        return buffer.toString();
    }

    public static String toString(String prefix, Collection collection) {
        String text = prefix + "[" + asString(collection) + "]";
        System.out.println(text);
        return text;
    }
}
