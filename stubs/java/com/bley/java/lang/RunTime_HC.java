// Stands in for com.bley.java.lang.RunTime_HC of the maker's helper library (not served): the process id.
package com.bley.java.lang;

public final class RunTime_HC {

    private RunTime_HC() {
    }

    public static int getPID() {
        return (int) ProcessHandle.current().pid();
    }
}
