/*
 * Refreshes the owner's selection when a property change named "task_done" arrives. Other property
 * names are ignored.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneRefresher implements PropertyChangeListener
{
  private SearchWorkerDoneListener archiveHolder;

  TaskDoneRefresher(SearchWorkerDoneListener archiveHolder)
  {
    this.archiveHolder = archiveHolder;
  }

  public final void propertyChange(PropertyChangeEvent event)
  {
    if (event.getPropertyName().equals("task_done"))
    {
      // Both flags are passed as false to refreshSelected.
      this.archiveHolder.owner.refreshSelected(false, false);
    }
  }
}
