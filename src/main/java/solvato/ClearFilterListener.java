package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The clear icon of the iTunes import dialog: empties the search field. */
final class ClearFilterListener extends MouseAdapter {

    private ItunesImportDialog owner;

    ClearFilterListener(ItunesImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.searchField.setText("");
        owner.searchField.requestFocus();
    }
}
