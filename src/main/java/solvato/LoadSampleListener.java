package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadSampleListener implements ActionListener {

    private SampleSlotPanel owner;

    LoadSampleListener(SampleSlotPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.chooseSample();
    }
}
