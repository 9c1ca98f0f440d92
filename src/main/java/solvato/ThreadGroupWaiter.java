/*
 * Blocks the running thread, checking every 10 ms, until the given thread group has no active
 * threads; an interrupt is logged through the owner's logger and waiting continues.
 */
package solvato;

import java.util.logging.Level;

final class ThreadGroupWaiter implements Runnable
{

    private DualSoundPlayer owner;
    private ThreadGroup group;

    ThreadGroupWaiter(DualSoundPlayer owner, ThreadGroup group)
    {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final void run()
    {
        while (group.activeCount() > 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                owner.logger.log(Level.WARNING, "", ex);
            }
        }
    }
}
