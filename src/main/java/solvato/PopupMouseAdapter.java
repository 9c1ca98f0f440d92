/*
 * Mouse listener that, on a shift plus right-button click, stores the click point on its owner and
 * queues a popup task on the event thread.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class PopupMouseAdapter extends MouseAdapter {
    PanelFactory owner;

    PopupMouseAdapter(PanelFactory owner) {
        this.owner = owner;
    }

    public final void mouseClicked(MouseEvent e) {
        // Mask 4 | 1 is button 3 plus shift, and the test is exact equality, so any extra modifier
        // such as Ctrl suppresses the popup.
        if ((SwingUtilities.isRightMouseButton(e)) && (e.getModifiers() == (4 |  1))) { // shift + right mouse
            owner.clickPoint = e.getPoint();
            PopupShowTask popupRunnable = new PopupShowTask(this);
            SwingUtilities.invokeLater(popupRunnable);
        }
    }
}
