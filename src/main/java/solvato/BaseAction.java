/*
 * Abstract Swing action base whose subclasses must implement actionPerformed; the int constructor
 * keeps no value.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class BaseAction
  extends AbstractAction
{
  public BaseAction() {}
  
  public BaseAction(int value) {}
  
  public abstract void actionPerformed(ActionEvent e);
}
