package solvato;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Hides the AGC menu when it is cancelled.
 */
final class AgcPopupMenuListener implements PopupMenuListener {
    private AgcPopupMenu menu;

    AgcPopupMenuListener(AgcPopupMenu menu) {
        this.menu = menu;
    }

    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public final void popupMenuCanceled(PopupMenuEvent e) {
        menu.setVisible(false);
    }
}
