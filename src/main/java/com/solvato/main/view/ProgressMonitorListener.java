package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

/** This PropertyChangeListener updates a ProgressMonitor.
 */
final class ProgressMonitorListener implements PropertyChangeListener
{
	private ProgressMonitor monitor;

	/** Creates a new instance for the specified owner window and ProgressMonitor.
	 *  @param owner The dialog's owner window. 
	 * @param monitor The ProgressMonitor*/
	ProgressMonitorListener(MainWindow2 owner, ProgressMonitor monitor)
	{
		super();

		this.monitor = monitor;
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only "progress" is forwarded; other properties, such as a worker's state, are ignored.
		if ("progress".equals(e.getPropertyName()))
		{
			// The new value is unboxed, so it must be an Integer; ShutdownWorker sends values from
			// 1 to 100.
			int progress = (Integer) e.getNewValue();

			monitor.setProgress(progress);
		}
	}
}
