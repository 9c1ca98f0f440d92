package solvato;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup listener of the BPM menu; the menu needs no reaction to its own showing and hiding.
 */
final class PopupMenuNoopListener implements PopupMenuListener {

    private BpmPopupMenu menu;

    PopupMenuNoopListener(BpmPopupMenu menu) {
        this.menu = menu;
    }

    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public final void popupMenuCanceled(PopupMenuEvent e) {
    }
}
