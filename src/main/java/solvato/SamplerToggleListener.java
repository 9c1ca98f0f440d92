package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SamplerToggleListener implements ActionListener {

    private MiddleConsolePanel owner;

    SamplerToggleListener(MiddleConsolePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.showCard("card.sampleplayer");
    }
}
