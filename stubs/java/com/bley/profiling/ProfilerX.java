// Stands in for com.bley.profiling.ProfilerX of the maker's helper library (not served): start/stop timing into java.util.logging.
package com.bley.profiling;

import java.util.logging.Logger;

public class ProfilerX {

    private static final Logger logger = Logger.getLogger(ProfilerX.class.getName());
    private final boolean logging;
    private long startTime = System.currentTimeMillis();
    private long duration;

    public ProfilerX() {
        this(false);
    }

    public ProfilerX(boolean logging) {
        this.logging = logging;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void start(String message) {
        start();
        if (logging) {
            logger.info(message);
        }
    }

    public long stop() {
        return stop("stop");
    }

    public long stop(String message) {
        long time = System.currentTimeMillis() - startTime;
        duration = time;
        if (logging) {
            logger.info(message + " (" + time + " ms)");
        }
        return time;
    }

    public String getDurationString() {
        return duration + " ms";
    }
}
