package solvato;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Base of the file archive's and the decks' small dialog windows.
 */
public class ArchiveDialogBase extends JDialog {

    public ArchiveDialogBase() {
        super();
    }

    public ArchiveDialogBase(Frame parent) {
        super(parent);
    }

    /** lays the content out and shows the window */
    public final void display() {
        pack();
        setVisible(true);
    }
}
