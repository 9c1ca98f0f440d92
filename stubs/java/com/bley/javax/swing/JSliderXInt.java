// Stands in for com.bley.javax.swing.JSliderXInt of the maker's helper library (not served): a slider over whole numbers.
package com.bley.javax.swing;

public class JSliderXInt extends JSliderX {

    public JSliderXInt() {
    }

    public JSliderXInt(int orientation) {
        super(orientation);
    }
}
