package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FadingToggleListener implements ActionListener {

    private MiddleConsolePanel owner;

    FadingToggleListener(MiddleConsolePanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.showCard("card.fading");
    }
}
