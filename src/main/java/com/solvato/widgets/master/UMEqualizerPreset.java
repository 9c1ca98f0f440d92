package com.solvato.widgets.master;

/**
 * A preset of the master equalizer: the values of its bands.
 */
public final class UMEqualizerPreset {

    private int[] bandValues;

    public UMEqualizerPreset(int bands) {
        bandValues = new int[bands];
    }

    public final int[] getBandValues() {
        return bandValues;
    }
}
