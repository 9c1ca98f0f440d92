package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts loading in the dialog when executed.
 */
final class ActionDelegate2 implements ActionListener {

    /*
     * The target dialog.
     */
    private OpenCdDialog target;

    /**
     * Creates a new listener.
     */
    ActionDelegate2(final OpenCdDialog target) {
        this.target = target;
    }

    /**
     * Action callback method.
     */
    public final void actionPerformed(final ActionEvent e) {
        // The event is ignored, so any source wired to this listener starts loading in the same
        // dialog.
        this.target.startLoading();
    }
}
