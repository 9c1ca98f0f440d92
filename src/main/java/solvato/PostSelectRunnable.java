/*
 * Runnable that syncs the target only when the owner has sync enabled and the mixer's sync button
 * is selected. It then copies the target's pending value into current in every case.
 */
package solvato;

final class PostSelectRunnable implements Runnable {
    private SyncRunnable runnable;

    PostSelectRunnable(SyncRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (this.runnable.task.owner.syncEnabled && MixerPanel.getInstance().getMidPanel().getControlPanel().getSyncButton().isSelected()) {
            this.runnable.task.owner.target.sync();
        }
        this.runnable.task.owner.target.current = this.runnable.task.owner.target.pending;
    }
}
