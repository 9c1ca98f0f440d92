/*
 * Named action that runs the playlist table's double-click handling, so a menu entry or key
 * binding can trigger the same behaviour as a double click.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedAction extends AbstractAction {

    private PlayListTable3 target;

    NamedAction(PlayListTable3 target, String name) {
        super(name);

        this.target = target;
    }

    // Implementation of AbstractAction ------------------------------------------

    public final void actionPerformed(ActionEvent arg0) {
        target.handleDoubleClick();
    }
}
