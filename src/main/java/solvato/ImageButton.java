package solvato;

import javax.swing.JButton;

/**
 * A button drawn only by its images (set through an ImageButtonUI).
 */
public class ImageButton extends JButton {

    public ImageButton() {
        super();
        setContentAreaFilled(false);
        setFocusPainted(false);
    }
}
