package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fired a while after a deck started a track: enters the track into the play history.
 */
final class AddToArchiveAction implements ActionListener {

    private SessionManager owner;
    private PlayerEvent event;

    AddToArchiveAction(SessionManager owner, PlayerEvent event) {
        this.owner = owner;
        this.event = event;
    }

    public final void actionPerformed(ActionEvent e) {
        if (owner.getSessions() != null && event.getTrack() != null) {
            owner.addEntry(new MediaFile(event.getTrack()));
        }
    }
}
