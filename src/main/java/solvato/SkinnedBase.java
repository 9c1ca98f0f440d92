package solvato;

import javax.swing.JLabel;

/**
 * A label that takes its colours and font from the skin.
 */
public abstract class SkinnedBase extends JLabel {

    public SkinnedBase() {
        super();
        applySkin();
    }

    public SkinnedBase(String text) {
        super(text);
        applySkin();
    }

    protected void applySkin() {
        setOpaque(true);
    }
}
