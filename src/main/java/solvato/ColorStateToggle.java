/*
 * Toggle button whose background and foreground are recomputed from the inherited color getters at
 * construction, after each Look and Feel change, and on every selection change.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Toggle button which changes color based on selection state and current Look and Feel.
 */
public class ColorStateToggle extends ShortcutButton implements ItemListener {

    // <editor-fold defaultstate="collapsed" desc="Trivial constructors">
    public ColorStateToggle() {
        initialize();
    }

    public ColorStateToggle(String text) {
        super(text);
        initialize();
    }
    // </editor-fold>

    private void initialize() {
        updateColors();
        // Listening to itself makes every select or deselect, by click or by setSelected, recolor
        // the button.
        addItemListener(this);
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The colors are reapplied after super.updateUI, so the state colors are set after the new
        // UI delegate is installed.
        updateColors();
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        updateColors();
    }

    private void updateColors() {
        if (isSelected()) {
            setBackground(getColorTextNormal());
            setForeground(getColorTextSelected());
        } else {
            setBackground(getColorBackSelected());
            setForeground(getColorBackNormal());
        }
    }
}
