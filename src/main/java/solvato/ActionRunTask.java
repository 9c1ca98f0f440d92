/*
 * Runnable that asks the shared PanelFactory instance to refresh each time it runs.
 */
package solvato;

final class ActionRunTask
  implements Runnable
{
  ActionRunTask(PlaybackThresholdListener listener) {}
  
 
  public final void run()
  {
    PanelFactory.getInstance().refresh();
  }
}
