/*
 * A runnable that sets the stored PID to -1 and then takes the main window's content out of
 * fullscreen, if that content exists.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

final class ShutdownTask implements Runnable
{
    private MainWindow target;

    ShutdownTask(MainWindow x)
    {
        target = x;
    }

    public final void run()
    {
        SystemPreferences.getInstance().setPID(-1);
        if (target.mainFrameContent != null)
            target.mainFrameContent.restoreFromFullscreen();
    }
}
