/*
 * Button handler that stores 2 in the first slot of a shared result array, then disposes the
 * window that contains the source button.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

final class CloseDialogActionListener implements ActionListener {

    private int[] result;
    private RepeatButton source;

    CloseDialogActionListener(MainWindow aDialog, int[] aResult, RepeatButton aSource) {

        result = aResult;
        source = aSource;
    }

    public final void actionPerformed(ActionEvent e) {

        // The array is shared with whoever created this listener, so writing index 0 is how the
        // outcome leaves it. An empty array would throw here.
        result[0] = 2;
        SwingUtilities.getWindowAncestor(source).dispose();
    }
}
