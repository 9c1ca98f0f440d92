/*
 * On any action, writes 1 into the first slot of the shared result array and disposes the window
 * that contains the button. The owner argument is not kept.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

final class DisposeOnActionListener implements ActionListener {
    private int[] x = null;
    private RepeatButton comp = null;

    DisposeOnActionListener(MainWindow owner, int[] result, RepeatButton button) {
        this.x = result;
        this.comp = button;
    }

    public final void actionPerformed(ActionEvent event) {
        this.x[0] = 1;
        SwingUtilities.getWindowAncestor(this.comp).dispose();
    }
}
