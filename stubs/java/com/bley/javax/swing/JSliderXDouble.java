// Stands in for com.bley.javax.swing.JSliderXDouble of the maker's helper library (not served): a slider over decimals, value * 10^scale kept in the int model.
package com.bley.javax.swing;

public class JSliderXDouble extends JSliderX {

    private int factor = 1;

    public JSliderXDouble() {
    }

    public JSliderXDouble(double min, double max) {
        setMinimum(min);
        setMaximum(max);
    }

    public void setScale(int places) {
        double min = getMinimumDouble();
        double max = getMaximumDouble();
        double value = getValueDouble();
        factor = (int) Math.pow(10, places);
        getModel().setRangeProperties(toSteps(value), 0, toSteps(min), toSteps(max), false);
    }

    public void setMinimum(double min) {
        super.setMinimum(toSteps(min));
    }

    public void setMaximum(double max) {
        super.setMaximum(toSteps(max));
    }

    @Override
    public void setMinimum(int min) {
        setMinimum((double) min);
    }

    @Override
    public void setMaximum(int max) {
        setMaximum((double) max);
    }

    public void setValue(double value) {
        super.setValue(toSteps(value));
    }

    public double getValueDouble() {
        return getValue() / (double) factor;
    }

    public double getMinimumDouble() {
        return getMinimum() / (double) factor;
    }

    public double getMaximumDouble() {
        return getMaximum() / (double) factor;
    }

    public double getRangeDouble() {
        return getRange() / (double) factor;
    }

    public double getCenterValueDouble() {
        return (getMinimumDouble() + getMaximumDouble()) / 2;
    }

    public void setMajorTickSpacingDouble(double spacing) {
        setMajorTickSpacing(toSteps(spacing));
    }

    public void setMinorTickSpacingDouble(double spacing) {
        setMinorTickSpacing(toSteps(spacing));
    }

    private int toSteps(double value) {
        return (int) Math.round(value * factor);
    }
}
