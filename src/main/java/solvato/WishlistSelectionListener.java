package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Shows the wishlist while its button is selected. */
final class WishlistSelectionListener implements ItemListener {

    private SideListPanel owner;

    WishlistSelectionListener(SideListPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (owner.wishlistButton.isSelected()) {
            owner.onWishlistSelected();
        }
    }
}
