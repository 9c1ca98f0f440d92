/*
 * Calls select on the stored target whenever an item reports a SELECTED change; DESELECTED events
 * do nothing, so switching an item off is not reported.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Notifies the target when an item gets selected.
 **/
final class SelectionListener2 implements ItemListener {

  private SelectionTarget tracker;

  SelectionListener2(SelectionPanel panel, SelectionTarget tracker) {
    this.tracker = tracker;
  }

  public final void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      this.tracker.select();
    }
  }
}
