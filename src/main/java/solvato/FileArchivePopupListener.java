package solvato;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * Enables the items of the file archive's tool menu that need tracks when it opens; deselects the Tools toggle
 * when it hides, so that the next press opens it again.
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
        // later, as a press on the toggle that hides the menu deselects the toggle itself
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JToggleButton toggle = PanelFactory.getInstance().getToggleButton();
                if (!toggle.getModel().isPressed()) {
                    toggle.setSelected(false);
                }
            }
        });
    }

    public final void popupMenuCanceled(PopupMenuEvent e) {
    }
}
