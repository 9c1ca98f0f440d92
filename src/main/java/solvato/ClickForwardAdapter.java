/*
 * Mouse listener that passes only clicks on to the file explorer panel's handler; the empty press
 * and release overrides mean those events go nowhere.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the file explorer panel.
 */
final class ClickForwardAdapter extends MouseAdapter {

    private FileExplorerPanel owner;

    ClickForwardAdapter(FileExplorerPanel explorerPanel) {
        owner = explorerPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.handleMouseClick(event);
    }

    @Override
    public final void mousePressed(MouseEvent event) {
    }

    @Override
    public final void mouseReleased(MouseEvent event) {
    }
}
