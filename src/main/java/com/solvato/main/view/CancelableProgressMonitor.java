/*
 * A progress monitor whose range is fixed at 0 to 100, whatever min and max are passed. Callers
 * must report progress on that scale.
 */
package com.solvato.main.view;

import javax.swing.ProgressMonitor;

final class CancelableProgressMonitor extends ProgressMonitor
{
    CancelableProgressMonitor(MainWindow2 f, java.awt.Component parent, Object message, 
                              String note, int min, int max)
    {
        super(parent, message, note, 0, 100);
    }

    @Override
    public final boolean isCanceled()
    {
        return super.isCanceled();
    }
}
