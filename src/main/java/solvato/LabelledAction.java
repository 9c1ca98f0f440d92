/*
 * Swing action whose name also serves as its command string, with a numeric id that stays -1 under
 * the no-argument constructor; by default it only logs the event at INFO level.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class LabelledAction extends AbstractAction {

  private Logger log = Logger.getLogger(getClass().getName());

  public int id = -1;

  public String command;

  public LabelledAction() {
    super();
  }

  public LabelledAction(String name, int id) {
    super(name);
    this.id = id;
    this.command = name;
  }

  public void actionPerformed(ActionEvent e) {
    log.info(e.toString());
  }
}
