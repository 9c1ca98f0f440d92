// Stands in for jfreedb's com.zeddware.jfreedb.FreedbException (not served).
package com.zeddware.jfreedb;

public class FreedbException extends Exception {

    public FreedbException(String message) {
        super(message);
    }

    public FreedbException(String message, Throwable cause) {
        super(message, cause);
    }
}
