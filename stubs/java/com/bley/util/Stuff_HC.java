// Stands in for com.bley.util.Stuff_HC of the maker's helper library (not served): unique ids of 32 hex digits (the archive keys them in VARCHAR(32)).
package com.bley.util;

import java.util.UUID;

public final class Stuff_HC {

    private Stuff_HC() {
    }

    public static String createGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
