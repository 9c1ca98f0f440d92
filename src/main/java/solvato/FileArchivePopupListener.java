package solvato;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * Enables the items of the file archive's tool menu that need tracks when it opens.
 */
final class FileArchivePopupListener implements PopupMenuListener {

    private ToolSwitchPopupMenu menu;

    FileArchivePopupListener(ToolSwitchPopupMenu menu) {
        this.menu = menu;
    }

    public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        boolean hasFiles = FileArchivePanel.getInstance().getFileTable().getRowCount() > 0;
        MessageProvider.getInstance().setMenuItemEnabled(menu, "reset_hits", hasFiles);
    }

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public final void popupMenuCanceled(PopupMenuEvent e) {
    }
}
