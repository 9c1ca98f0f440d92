/*
 * A Runnable that, when run, asks the loop button's player panel to refresh itself.
 */
package solvato;

final class PanelRefreshTask implements Runnable
{
  private LoopButton panel;
  
  PanelRefreshTask(LoopButton panel) {
    this.panel = panel;
  }
  
   public final void run()
   {
      panel.playerPanel.refresh();
   }
}
