/*
 * While holding the parent state's lock, builds a PostSelectRunnable and hands it with the owner
 * to SetupContext.access$5300.
 */
package solvato;

final class SyncRunnable implements Runnable {
	final SetupContext owner;

    SyncRunnable(final SetupContext owner) {
        this.owner = owner;
    }

    public final void run() {
        synchronized (owner.parent.state.lock) {
            PostSelectRunnable s = new PostSelectRunnable(this);
            SetupContext.access$5300(owner, s);
        }
    }
}
