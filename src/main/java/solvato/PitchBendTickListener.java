package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tick of a held pitch bend button: lowers the deck's pitch further until the full bend of 10 % is reached.
 */
final class PitchBendTickListener implements ActionListener {

    private PitchBendButton owner;

    PitchBendTickListener(PitchBendButton owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        double before = owner.bendAmount;
        owner.elapsed = Math.min(owner.elapsed + 30.0, owner.target);
        owner.bendAmount = 10.0 * owner.elapsed / owner.target;
        owner.player.decreasePitch(owner.bendAmount - before);
    }
}
