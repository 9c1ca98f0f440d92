/*
 * When fired, puts keyboard focus into the toolbar search field of the panel returned by
 * FileArchivePanel.getInstance().
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearArchiveAction extends AbstractAction {

  ClearArchiveAction(PlayerActionBindings bindings) {

  }

  public final void actionPerformed(ActionEvent e) {
    FileArchivePanel panel = FileArchivePanel.getInstance();
    panel.getToolbar().focusSearch();
  }
}
