// Stands in for com.bley.javax.swing.JSliderX of the maker's helper library (not served): the base of its sliders.
package com.bley.javax.swing;

import javax.swing.JSlider;

public abstract class JSliderX extends JSlider {

    protected JSliderX() {
    }

    protected JSliderX(int orientation) {
        super(orientation);
    }

    public int getRange() {
        return getMaximum() - getMinimum();
    }

    public void increaseValueByMinorTickSpacing() {
        setValue(getValue() + getMinorTickSpacing());
    }

    public void decreaseValueByMinorTickSpacing() {
        setValue(getValue() - getMinorTickSpacing());
    }

    public void increaseValueByMajorTickSpacing() {
        setValue(getValue() + getMajorTickSpacing());
    }

    public void decreaseValueByMajorTickSpacing() {
        setValue(getValue() - getMajorTickSpacing());
    }
}
