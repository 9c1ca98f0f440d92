package solvato;

final class PanelRefreshTask implements Runnable
{
  private PanelController panel;
  
  PanelRefreshTask(PanelController panel) {
    this.panel = panel;
  }
  
   public final void run()
   {
      panel.playerPanel.refresh();
   }
}
