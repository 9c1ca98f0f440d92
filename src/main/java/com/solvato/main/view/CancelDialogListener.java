/*
 * Stores 2 in the first slot of the shared results array, then disposes the window that contains
 * the given button. The caller reads the slot to learn how the window closed.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.RepeatButton;

final class CancelDialogListener implements ActionListener
{
    private int[] results;
    private RepeatButton dialog;

   CancelDialogListener(MainWindow f, int[] r, RepeatButton d)
   {
      results = r;
      dialog = d;
   }

   public final void actionPerformed(ActionEvent evt)
   {
      results[0] = 2;
      javax.swing.SwingUtilities.getWindowAncestor(dialog).dispose();
   }
}
