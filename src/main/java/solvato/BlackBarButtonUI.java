package solvato;

import java.awt.Insets;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * A button UI that shows the skin's off, on, selected and focus images in place of the button.
 */
public final class BlackBarButtonUI extends MetalButtonUI {

    private URL offImage;
    private URL onImage;
    private URL selectedImage;
    private URL focusImage;

    public final void setOffImage(URL url) {
        this.offImage = url;
    }

    public final void setOnImage(URL url) {
        this.onImage = url;
    }

    public final void setSelectedImage(URL url) {
        this.selectedImage = url;
    }

    public final void setFocusImage(URL url) {
        this.focusImage = url;
    }

    @Override
    public final void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        ImageIcon offIcon = offImage != null ? new ImageIcon(offImage) : null;
        ImageIcon onIcon = onImage != null ? new ImageIcon(onImage) : null;
        ImageIcon selectedIcon = selectedImage != null ? new ImageIcon(selectedImage) : onIcon;
        if (offIcon != null) {
            b.setSize(offIcon.getIconWidth(), offIcon.getIconHeight());
        }
        b.setIcon(offIcon);
        b.setPressedIcon(onIcon);
        b.setSelectedIcon(selectedIcon);
        b.setRolloverIcon(focusImage != null ? new ImageIcon(focusImage) : null);
        b.setRolloverSelectedIcon(selectedIcon);
        b.setBorderPainted(false);
        b.setContentAreaFilled(false);
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setMinimumSize(b.getSize());
        b.setMaximumSize(b.getSize());
        b.setPreferredSize(b.getSize());
    }
}
