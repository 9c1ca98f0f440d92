package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The "select all" link of the playlist chooser. */
final class SelectAllAction extends AbstractAction {

    private PlaylistChooserDialog dialog;

    SelectAllAction(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.selectAll();
    }
}
