package solvato;

import java.awt.BorderLayout;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

/**
 * The wishlist beside the waitlist: the tracks kept as playlist 4 in the file archive's database.
 */
public final class WishListPanel extends JXPanel {

    /** the player id of the wishlist in the playlist table */
    private static final int WISHLIST_ID = 4;

    public WishListPanel() {
        setLayout(new BorderLayout());
        JXTable table = new JXTable();
        table.setName("wishlist_table");
        table.setModel(new PlaylistTableModel(DualSoundPlayer.getInstance(), new PlayerPlaylist(WISHLIST_ID), table));
        add(new CardPanel(table), BorderLayout.CENTER);
    }
}
