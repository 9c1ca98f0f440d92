/*
 * Shows the panel returned by FileArchiveSearchPanel.getInstance() by making it visible; nothing
 * is hidden or reset, so firing again while it is shown changes nothing visible.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.widgets.filearchive.FileArchiveSearchPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenFileArchiveAction extends AbstractAction {

  OpenFileArchiveAction(PlayerActionBindings bindings) {

  }

  /**
   * shows the file archive search panel
   *
   * @param e the event.
   */
  public final void actionPerformed(ActionEvent e) {
    MainWindow2.getInstance();
    FileArchiveSearchPanel searchPanel = FileArchiveSearchPanel.getInstance();

    searchPanel.setVisible(true);
  }

}
