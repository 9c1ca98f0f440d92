package solvato;

import java.util.ArrayList;

/**
 * The slots of the sample player.
 */
public final class SampleBank {

    private ArrayList samples;

    public SampleBank(int slotCount) {
        samples = new ArrayList(slotCount);
        for (int i = 0; i < slotCount; i++) {
            samples.add(new SampleSlot(i));
        }
    }

    public final ArrayList getSamples() {
        return samples;
    }
}
