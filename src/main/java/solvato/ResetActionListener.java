package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {

    private SampleSlotPanel owner;

    ResetActionListener(SampleSlotPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.clearSample();
    }
}
