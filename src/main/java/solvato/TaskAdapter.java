package solvato;

/**
 * A task that a TickTimer runs on each tick.
 */
public abstract class TaskAdapter implements UpdateListener {

    public abstract void eventFired();
}
