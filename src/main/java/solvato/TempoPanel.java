package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The pitch bend up button of a deck: while it is held the pitch rises by up to 10 % (right button: at once),
 * on release the pitch of the fader comes back.
 */
public final class TempoPanel extends ActionButton implements MouseListener {

    private boolean pressed = false;
    private Timer repeatTimer;
    private double savedPitch = 100.0;
    private double elapsed;
    private double target = 1000;

    public TempoPanel(SoundPlayerPanel soundplayerpanel) {
        super(soundplayerpanel, "soundplayer,b_pitchbend_up", "pitchBendUp_pressed");
        this.repeatTimer = new Timer(30, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                elapsed = Math.min(elapsed + 30.0, target);
                getDeckPlayer().setPitch(savedPitch + 10.0 * elapsed / target);
            }
        });
        this.addMouseListener(this);
        this.applySkin("dualsoundplayer,soundplayer,button", "pitchbendup");
    }

    private AbstractPlayer getDeckPlayer() {
        return soundPlayer.getPlayer();
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }

    public final void mouseClicked(MouseEvent me) {
    }

    public final void mousePressed(MouseEvent me) {
        if (SwingUtilities.isRightMouseButton(me)) {
            if (!pressed) {
                savedPitch = getDeckPlayer().getPitch();
                pressed = true;
                setSelected(true);
            }
            getDeckPlayer().setPitch(savedPitch + 10.0);
        } else {
            startBend();
        }
    }

    public final void mouseReleased(MouseEvent me) {
        stopBend();
    }

    public final void mouseEntered(MouseEvent me) {
    }

    public final void mouseExited(MouseEvent me) {
    }

    public final void startBend() {
        if (!pressed) {
            savedPitch = getDeckPlayer().getPitch();
            elapsed = 0.0;
            repeatTimer.start();
            pressed = true;
            setSelected(true);
        }
    }

    public final void stopBend() {
        pressed = false;
        repeatTimer.stop();
        getDeckPlayer().setPitch(savedPitch);
        setSelected(false);
    }
}
