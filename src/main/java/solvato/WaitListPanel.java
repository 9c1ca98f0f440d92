package solvato;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jdesktop.swingx.JXPanel;

/**
 * The side list of the file archive in the waitlist mode: its header with the list buttons
 * and the waitlist with the wishlist.
 */
public final class WaitListPanel extends JXPanel {

    private WaitWishListPanel sideList;

    public static JPanel createPanel() {
        return new WaitListPanel();
    }

    private WaitListPanel() {
        setLayout(new BorderLayout());
        sideList = new WaitWishListPanel(this);
        add(new SideListPanel(this), BorderLayout.NORTH);
        add(sideList, BorderLayout.CENTER);
    }

    public final WaitWishListPanel getSideList() {
        return sideList;
    }
}
