/*
 * Calls update on the shared panel factory only when the context value reaches the mixer's
 * threshold; lower values do nothing.
 */
package solvato;

final class ThresholdActionHandler
  extends OverridableAction
{
  private Mixer owner;
  
  ThresholdActionHandler(Mixer owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionContext context, int value)
  {
    if (context.getValue() >= owner.threshold) {
      PanelFactory.getInstance().update();
    }
  }
}
