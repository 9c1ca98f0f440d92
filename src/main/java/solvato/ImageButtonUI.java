package solvato;

import java.awt.Insets;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * A UI delegate for JButtons that replaces the button's border
 * and icons with custom images.<br>
 * <br>
 * With that UI delegate an ordinary JButton works like the following:<br>
 * - A rollover state is not supported<br>
 * - The primary button image is displayed in the regular state<br>
 * - The pressed image is displayed while the button is pressed<br>
 * - An optional selected image is displayed in the "selected" state<br>
 */

public final class ImageButtonUI extends MetalButtonUI {

    /**
     * Logger
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * The button's "unselected" URL icon
     */
    private URL nonpressedImageUrl;

    /**
     * The button's "pressed" URL icon
     */
    private URL pressedImageUrl;

    /**
     * The button's "selected" URL icon
     */
    private URL selectedImageUrl;
    
    /**
     * The button's "unselected" active image
     */
    private ImageIcon nonpressedIcon;
    
    /**
     * The button's "pressed" active image
     */
    private ImageIcon pressedIcon;
    
    /**
     * The button's "selected" image
     */
    private ImageIcon selectedIcon;
    
    /**
     * Loads the images and configures the button to show them.
     *
     * @param b the button
     */
    public final void installDefaults(AbstractButton b) {
        // Image URLs must be set before this runs. Later setter calls have no effect until the UI
        // is installed again.
        super.installDefaults(b);
        logger.finer("Loading Images...");
        // Load the regular icon
        if (nonpressedImageUrl != null) {
            logger.finer("Loading Button Image nonpressed from " + nonpressedImageUrl);
            // The button size comes from this image, e.g. a 40x20 image gives a 40x20 button.
            // Without it the current size is kept.
            nonpressedIcon = new ImageIcon(nonpressedImageUrl);
            // Set button size depending on the button image's size
            b.setSize(nonpressedIcon.getIconWidth(), nonpressedIcon.getIconHeight());
        }
        // Load pressed icon
        if (pressedImageUrl != null) {
            logger.finer("Loading Button Image pressed from " + pressedImageUrl);
            pressedIcon = new ImageIcon(pressedImageUrl);
        }
        // Load selected icon
        if (selectedImageUrl != null) {
            logger.finer("loading Button Image selected from " + selectedImageUrl);
            selectedIcon = new ImageIcon(selectedImageUrl);
            b.setSelectedIcon(selectedIcon);
        }
        else {
            // Cleared explicitly so that a selected icon from an earlier install does not remain.
            b.setSelectedIcon(null);
        }
        // Clear the icons of the other states
        b.setDisabledSelectedIcon(null);
        b.setDisabledSelectedIcon(null);
        b.setRolloverIcon(null);
        b.setRolloverSelectedIcon(null);
        // Fix the button's size
        b.setMinimumSize(b.getSize());
        // Minimum, maximum and preferred size are all pinned to the image size, so layouts cannot
        // stretch or shrink the button.
        b.setMaximumSize(b.getSize());
        b.setPreferredSize(b.getSize());
        // Set the regular and the pressed icon
        b.setIcon(nonpressedIcon);
        // A null pressed icon leaves the regular icon showing while the button is pressed.
        b.setPressedIcon(pressedIcon);
        b.setBorderPainted(false);
        // Rollover is only enabled if a rollover icon is present
        if (b.getRolloverIcon() == null) {
            // The rollover icon was cleared above, so this branch always applies and rollover
            // stays off.
            b.setRolloverEnabled(false);
        }
        else {
            b.setRolloverEnabled(true);
        }
        // Zero margin keeps the image flush with the button edges.
        b.setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * Sets the non-pressed image URL
     *
     * @param url URL
     */
    public final void setNonpressedImageUrl(URL url) {
        this.nonpressedImageUrl = url;
    }

    /**
     * Sets the pressed image URL
     *
     * @param url URL
     */
    public final void setPressedImageUrl(URL url) {
        this.pressedImageUrl = url;
    }

    /**
     * Sets the selected image URL
     *
     * @param url URL
     */
    public final void setSelectedImageUrl(URL url) {
        this.selectedImageUrl = url;
    }
    
}
