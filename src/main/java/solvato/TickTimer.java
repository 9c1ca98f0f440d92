/*
 * Ticks once per second on its own thread and notifies every listener registered with a
 * TimerTask2. register adds TaskAdapters to that handler, which is created on first use. start2
 * creates the thread once and starts it. Calling start2 again makes Thread.start throw
 * IllegalThreadStateException, which is caught and only logged.
 */
package solvato;

import java.util.logging.Logger;

/**
 * A timer that periodically runs its registered tasks.
 */
final class TickTimer implements Runnable {
    private TimerTask2 tickHandler;
    private long delayMillis = 1000L;
    private Thread thread;

    private synchronized long getDelay() {
        return delayMillis;
    }
    
    private TimerTask2 getTickHandler() {
    	if (tickHandler == null) {
    		tickHandler = new TimerTask2(this);
    	}
    	return tickHandler;
    }

    public final void run() {
        while (true) {
            try {
                // An interrupt only shortens the sleep; listeners are still fired and the loop
                // never ends.
                Thread.sleep(getDelay());
            } catch (InterruptedException e) {
            }
            getTickHandler().fireEvent();
        }
    }

    public final void register(TaskAdapter t) {
        getTickHandler().addListener(t);
    }

    /**
     * Starts the internal thread that executes the registered tasks.
     */
    public final synchronized void start2() {

        try {

            if (thread == null) {
                thread = new Thread(this);
            }
            // A Thread can be started only once, so repeated calls end in the catch below.
            thread.start();


        } catch (IllegalThreadStateException e) {
            String reason = e.toString();
            Logger.getLogger("um").info("Timer::" + reason);
        }
    }
}
