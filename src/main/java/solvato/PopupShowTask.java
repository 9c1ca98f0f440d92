package solvato;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Shows the hidden menu of the tool switch where it was clicked; its item opens the debug dialog.
 */
final class PopupShowTask implements Runnable {

    private PopupMouseAdapter adapter;

    PopupShowTask(PopupMouseAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        PanelFactory panel = adapter.owner;
        JPopupMenu menu = new JPopupMenu();
        JMenuItem item = new JMenuItem(MessageProvider.getInstance().createMessageNew("debug/debugdialog/title"));
        item.addActionListener(new ShowWindowListener2(panel));
        menu.add(item);
        menu.show(panel, panel.clickPoint.x, panel.clickPoint.y);
    }
}
