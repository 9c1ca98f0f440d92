package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The waitlist button of the middle console: shows the waitlist. */
final class WaitlistClickListener implements ActionListener {

    private PlaylistsWaitlistPanel controller;

    WaitlistClickListener(PlaylistsWaitlistPanel controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent e) {
        controller.setCard("card.waitlist");
    }
}
