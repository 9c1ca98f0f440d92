/*
 * Timer listener that ends the JVM with status 0 when fired; the AutoExitTimer argument is not
 * kept.
 */
package com.solvato.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAction implements ActionListener {
  
  ExitAction(AutoExitTimer timer) {
  }

  public final void actionPerformed(final ActionEvent evt) {
    System.exit(0);
  }
}
