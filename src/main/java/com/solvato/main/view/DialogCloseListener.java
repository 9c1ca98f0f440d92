/*
 * Stores 1 in the first slot of the shared results array, then disposes the window that contains
 * the given button. The caller reads the slot to learn how the window closed.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.RepeatButton;

final class DialogCloseListener implements ActionListener
{
    private int[] results;
    private RepeatButton dialog;

   DialogCloseListener(MainWindow f, int[] r, RepeatButton d)
   {
      results = r;
      dialog = d;
   }

   public final void actionPerformed(ActionEvent evt)
   {
      results[0] = 1;
      javax.swing.SwingUtilities.getWindowAncestor(dialog).dispose();
   }
}
