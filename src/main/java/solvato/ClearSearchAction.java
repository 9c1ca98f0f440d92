/*
 * Swing action that, when fired, clears the owning bindings' efxEnabled flag and then deselects
 * the resonance button of its mixer settings.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearSearchAction extends AbstractAction {
   private PlayerActionBindings owner;

   ClearSearchAction(PlayerActionBindings bindings) {
      super();
      this.owner = bindings;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.efxEnabled = false;
      this.owner.mixerSettings.getResonanceButton().setSelected(false);
   }
}
