package solvato;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A combo box whose font comes from the skin.
 */
public abstract class SkinnedComboBox extends JComboBox {

    public SkinnedComboBox() {
        super();
    }

    public SkinnedComboBox(Vector items) {
        super(items);
    }

    public SkinnedComboBox(Object[] items) {
        super(items);
    }

    public abstract void applyFont();
}
