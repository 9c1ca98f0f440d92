/*
 * Runnable that refreshes the list reached through owner.parent.panel when it runs.
 */
package solvato;

final class RefreshRunnable implements Runnable {
    
    private RefreshOwner owner;
    
    RefreshRunnable(RefreshOwner owner) {
        this.owner=owner;
    }
    
    public final void run() {
        this.owner.parent.panel.getList().refresh();
    }
}
