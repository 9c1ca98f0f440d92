package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The pitch value up button of a deck: moves the pitch fader up by the minor step (right button: major step),
 * repeatedly while it is held.
 */
public final class LevelPanel extends ActionButton implements MouseListener {

    private Timer activeTimer;
    private Timer fastTimer;
    private Timer slowTimer;
    private int initialDelay = 500;
    private int repeatDelay = 120;

    public LevelPanel(SoundPlayerPanel deckView) {
        super(deckView, "soundplayer,b_pitchvalue_up", "_pitch_up");
        this.addMouseListener(this);
        this.applySkin("dualsoundplayer,soundplayer,button", "pitchvalueup");
        this.fastTimer = new Timer(this.repeatDelay, new MajorTickIncrementListener(this));
        this.fastTimer.setInitialDelay(this.initialDelay);
        this.slowTimer = new Timer(this.repeatDelay, new SliderIncrementAction(this));
        this.slowTimer.setInitialDelay(this.initialDelay);
    }

    public final void mouseClicked(MouseEvent e) {
    }

    public final void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            this.activeTimer = this.fastTimer;
            this.soundPlayer.getTempoSlider().increaseValueByMajorTickSpacing();
        } else {
            this.activeTimer = this.slowTimer;
            this.soundPlayer.getTempoSlider().increaseValueByMinorTickSpacing();
        }
        this.activeTimer.start();
    }

    public final void mouseReleased(MouseEvent e) {
        if (this.activeTimer != null) {
            this.activeTimer.stop();
        }
    }

    public final void mouseEntered(MouseEvent e) {
    }

    public final void mouseExited(MouseEvent e) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
