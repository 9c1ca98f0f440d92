/*
 * Builds the side list's header strip: two list buttons choose between the waitlist and the
 * wishlist, and three layout buttons choose the layout, each reporting changes to an item listener
 * built with this panel. Two ButtonGroups allow one selection among the list buttons and one among
 * the layout buttons. The public methods forward to the controller's side list, switching it
 * between a single list and a split view laid out in rows or in columns.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.ImagePainter;

/**
 * Header of the sidelist with the list buttons and the layout buttons
 */
public final class SideListPanel extends JXPanel {

	private Logger logger = Logger.getLogger(getClass().getName());
	private WaitListPanel controller;
	BaseButton waitlistButton;
	BaseButton wishlistButton;
	BaseButton modeSwitchButton;
	BaseButton splitModeButton;
	BaseButton secondSplitModeButton;

	public SideListPanel(WaitListPanel controller) {
		SystemPreferences.getInstance();
		this.controller = controller;
		setOpaque(true);
		setBackground(java.awt.Color.red);
		// In TableLayout -2 means preferred size and -1 means fill, so column 2 takes the spare
		// width as an empty gap that pushes the label and layout buttons right, and the single row
		// fills the height.
		double[][] dLayout = { { -2, -2, -1, -2, -2, -2, -2 }, { -1 } };

		setLayout(new TableLayout(dLayout));
        // The group makes the waitlist and wishlist buttons mutually exclusive.
        ButtonGroup sideGroup=new ButtonGroup();

		waitlistButton = new BaseButton();
		waitlistButton.addItemListener(new SelectionChangeListener(this));
		waitlistButton.setContentAreaFilled(false);
        ImageButtonUI sidelistWaitlistBtnUi = new ImageButtonUI();
        // The same image is set for the pressed, selected and normal states, so the button looks
        // the same in each of them.
        sidelistWaitlistBtnUi.setPressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/b_waitlist_off.png"));
        sidelistWaitlistBtnUi.setSelectedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/b_waitlist_off.png"));
        sidelistWaitlistBtnUi.setNonpressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/b_waitlist_off.png"));
        waitlistButton.setUI(sidelistWaitlistBtnUi);
		add(waitlistButton, "0,0");
        sideGroup.add(waitlistButton);

		wishlistButton = new BaseButton();
        wishlistButton.addItemListener(new WishlistSelectionListener(this));
        wishlistButton.setContentAreaFilled(false);
        ImageButtonUI sidelistWishlistBtnUi = new ImageButtonUI();
        sidelistWishlistBtnUi.setPressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/b_wishlist_off.png"));
        sidelistWishlistBtnUi.setSelectedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/b_wishlist_off.png"));
        sidelistWishlistBtnUi.setNonpressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/b_wishlist_off.png"));
        wishlistButton.setUI(sidelistWishlistBtnUi);
        add(wishlistButton, "1,0");
        sideGroup.add(wishlistButton);

        // The label sits in column 3, right of the empty stretch in column 2.
        add(new AntialiasedLabel("Layout"),"3,0");

        // A separate group makes the three layout buttons mutually exclusive, independent of the
        // list choice.
        ButtonGroup modeGroup=new ButtonGroup();
        modeSwitchButton=new BaseButton();
        modeSwitchButton.addItemListener(new CheckBoxSelectionListener2(this));
        modeSwitchButton.setContentAreaFilled(false);
        ImageButtonUI modeSwitchBtnUi = new ImageButtonUI();
        modeSwitchBtnUi.setPressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_switch.png"));
        modeSwitchBtnUi.setSelectedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_switch.png"));
        modeSwitchBtnUi.setNonpressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_switch.png"));
        modeSwitchButton.setUI(modeSwitchBtnUi);
        add(modeSwitchButton, "4,0");
        modeGroup.add(modeSwitchButton);

        splitModeButton = new BaseButton();
        splitModeButton.addItemListener(new CheckBoxSelectionListener(this));
        splitModeButton.setContentAreaFilled(false);
         ImageButtonUI splitBtnUI = new ImageButtonUI();
        splitBtnUI.setPressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_split.png"));
        splitBtnUI.setSelectedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_split.png"));
        splitBtnUI.setNonpressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_split.png"));
        splitModeButton.setUI(splitBtnUI);
        add(splitModeButton, "5,0");
        modeGroup.add(splitModeButton);

        secondSplitModeButton = new BaseButton();
        secondSplitModeButton.addItemListener(new SplitModeSelectionListener(this));
        secondSplitModeButton.setContentAreaFilled(false);
        ImageButtonUI splitBtnUI2 = new ImageButtonUI();
        // Reuses the split image, so both split buttons look identical.
        splitBtnUI2.setPressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_split.png"));
        splitBtnUI2.setSelectedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_split.png"));
        splitBtnUI2.setNonpressedImageUrl(getClass().getResource("/res/pics/widgets/sidelist/sidelist_mode_split.png"));
        secondSplitModeButton.setUI(splitBtnUI2);

        add(secondSplitModeButton, "6,0");
        modeGroup.add(secondSplitModeButton);

        ImagePainter backgroundPainter = new ImagePainter();

		// An unreadable header image is logged as a warning and the panel is built without it.
		try {
			backgroundPainter.setImage(ImageIO.read(getClass().getResource(
					"/res/pics/widgets/sidelist/sidelist_header.png")));
		} catch (IOException ex) {
			logger.log(Level.WARNING, "", ex);
		}
		// The header image is tiled across the width.
		backgroundPainter.setHorizontalRepeat(true);
		setBackgroundPainter(backgroundPainter);
	}

    public final void onWaitlistSelected() {
        // Both selection callbacks only switch which list the side list shows.
        controller.getSideList().showWaitlist();
    }

    public final void onWishlistSelected() {
        controller.getSideList().showWishlist();
    }

    public final void showSideListButtons() {
        // Turns split mode off first, then shows the wishlist if its button is selected and the
        // waitlist otherwise, including when neither list button is selected.
        controller.getSideList().setSplitEnabled(false);
        if (wishlistButton.isSelected()) {
            controller.getSideList().showWishlist();
        } else {
            controller.getSideList().showWaitlist();
        }
        waitlistButton.setVisible(true);
        wishlistButton.setVisible(true);
    }

    public final void hideSideListButtons() {
        // Hides both list buttons, turns split mode on and lays the side list out in rows; the
        // method below differs only in using columns.
        waitlistButton.setVisible(false);
        wishlistButton.setVisible(false);
        controller.getSideList().setSplitEnabled(true);
        controller.getSideList().useRowLayout();
    }

    public final void hideSideListButtonsAndRefresh() {
        waitlistButton.setVisible(false);
        wishlistButton.setVisible(false);
        controller.getSideList().setSplitEnabled(true);
        controller.getSideList().useColumnLayout();
    }
}
