/*
 * Calls applySettings on the owning sample-player config panel for every action event; the event's
 * contents are ignored.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Applies the owner panel's settings on action.
 * 
 * 
*/
final class OkButtonListener implements ActionListener {
	
	private SamplePlayerConfigPanel owner;

  OkButtonListener(final SamplePlayerConfigPanel pOwner) {
  	owner=pOwner;
  }

  public final void actionPerformed(ActionEvent evt) {
  	owner.applySettings();
  }

}
