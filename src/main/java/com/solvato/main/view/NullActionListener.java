/*
 * Calls requestActivation with a null string on the ActivationDialog given at construction
 * whenever its control fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NullActionListener implements ActionListener
{
    private ActivationDialog target;

   NullActionListener(ActivationDialog a)
   {
      target = a;
   }

   public final void actionPerformed(ActionEvent evt)
   {
         target.requestActivation((String) null);
   }
}
