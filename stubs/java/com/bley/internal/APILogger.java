// Stands in for com.bley.internal.APILogger of the maker's helper library (not served): the library's logger.
package com.bley.internal;

import java.util.logging.Logger;

public final class APILogger {

    public static Logger logger = Logger.getLogger("com.bley");

    private APILogger() {
    }
}
