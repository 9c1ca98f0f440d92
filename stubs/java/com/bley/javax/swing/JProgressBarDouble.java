// Stands in for com.bley.javax.swing.JProgressBarDouble of the maker's helper library (not served): a progress bar over decimals, value * 10^scale kept in the int model.
package com.bley.javax.swing;

import javax.swing.JProgressBar;

public class JProgressBarDouble extends JProgressBar {

    private int factor = 1;

    public void setScale(int places) {
        double min = getMinimum() / (double) factor;
        double max = getMaximum() / (double) factor;
        double value = getValueDouble();
        factor = (int) Math.pow(10, places);
        getModel().setRangeProperties(toSteps(value), 0, toSteps(min), toSteps(max), false);
    }

    @Override
    public void setMinimum(int min) {
        super.setMinimum(toSteps(min));
    }

    @Override
    public void setMaximum(int max) {
        super.setMaximum(toSteps(max));
    }

    public void setValue(double value) {
        super.setValue(toSteps(value));
    }

    public double getValueDouble() {
        return getValue() / (double) factor;
    }

    private int toSteps(double value) {
        return (int) Math.round(value * factor);
    }
}
