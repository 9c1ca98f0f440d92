/*
 * Shows a deck panel and a wish-list panel either side by side in a two-leaf multi-split pane, or
 * one at a time in the single layout cell. setSplitEnabled moves both panels into the split pane
 * and puts the pane in cell "0,0", or takes them out again. showWishlist and showWaitlist swap
 * which lone panel fills that cell. useRowLayout and useColumnLayout flip the split's orientation.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;

import org.jdesktop.swingx.JXMultiSplitPane;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.MultiSplitLayout.Divider;
import org.jdesktop.swingx.MultiSplitLayout.Leaf;
import org.jdesktop.swingx.MultiSplitLayout.Node;
import org.jdesktop.swingx.MultiSplitLayout.Split;

/**
 * A DeckContainerPanel together with the WishList for the deck's wait-mode
 */
public final class WaitWishListPanel extends JXPanel {
    //~ Instance fields --------------------------------------------------------

    private Split rootSplit;
    private DeckContainerPanel waitlistPanel;
    private Leaf  wishlistLeaf;
    private Divider divider;
    private Leaf  waitlistLeaf;
    private JXMultiSplitPane      splitPane;
    private WishListPanel      wishlistPanel;

    //~ Constructors -----------------------------------------------------------

    public WaitWishListPanel(WaitListPanel waitListPanel) {
        // One FILL column and one FILL row give a single cell, "0,0", which each added component
        // stretches to cover.
        double[][] size = {{TableLayout.FILL},
        {TableLayout.FILL}};
        TableLayout layout = new TableLayout(size);
        setLayout(layout);

        splitPane = new JXMultiSplitPane();
        splitPane.setDividerSize(3);
        splitPane.setBorder(BorderFactory.createEmptyBorder());
        splitPane.setBackground(SkinManager.tableHeaderBackground);
        splitPane.setContinuousLayout(true);
        splitPane.getMultiSplitLayout().setLayoutMode(2);

        rootSplit = new Split();
        // Row layout places the leaves left to right, so the panel starts side by side.
        rootSplit.setRowLayout(true);

        waitlistLeaf = new Leaf();
        waitlistLeaf.setName("waitlist");
        waitlistLeaf.setParent(rootSplit);
        // Equal weights of 0.5 on both leaves split any extra space evenly between them.
        waitlistLeaf.setWeight(0.5);

        divider = new Divider();
        divider.setParent(rootSplit);

        wishlistLeaf = new Leaf();
        wishlistLeaf.setName("wishlist");
        wishlistLeaf.setParent(rootSplit);
        wishlistLeaf.setWeight(0.5);

        // The order waitlist, divider, wishlist puts the divider between the two leaves it
        // resizes.
        rootSplit.setChildren(new Node[] { waitlistLeaf, divider, wishlistLeaf });
        splitPane.setModel(rootSplit);

        waitlistPanel = new DeckContainerPanel();
        wishlistPanel = new WishListPanel();
    }

    //~ Methods ----------------------------------------------------------------

    public final void useRowLayout() {
        rootSplit.setRowLayout(true);
        revalidate();
    }

    public final void useColumnLayout() {
        rootSplit.setRowLayout(false);
        revalidate();
    }

    public final void setSplitEnabled(boolean enabled) {
        if (enabled) {
            // These constraint strings match the leaf names set in the constructor, and that match
            // decides which leaf each panel fills.
            splitPane.add(waitlistPanel, "waitlist");
            splitPane.add(wishlistPanel, "wishlist");
            remove(waitlistPanel);
            remove(wishlistPanel);
            add(splitPane, "0,0");
        } else {
            // After this the cell stays empty until showWishlist or showWaitlist adds a single
            // panel back.
            splitPane.remove(waitlistPanel);
            splitPane.remove(wishlistPanel);
            remove(splitPane);
        }

        // The divider is shown only while both panels are in the split pane.
        divider.setVisible(enabled);
        revalidate();
    }

    public final void showWishlist() {
        remove(waitlistPanel);
        add(wishlistPanel, "0,0");
        revalidate();
        // The repaint redraws the area left by the removed panel once the new layout is computed.
        repaint();
    }

    public final void showWaitlist() {
        remove(wishlistPanel);
        add(waitlistPanel, "0,0");
        revalidate();
        repaint();
    }
}
