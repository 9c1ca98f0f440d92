/*
 * Button that lowers its deck view's tempo slider while a mouse button is held. A press applies
 * one step at once and starts a Swing timer that first fires after 500 ms and then every 120 ms
 * until release. The right button uses major tick steps and the timer with DecreaseValueListener;
 * other buttons use minor steps and the timer with DecreaseValueFineListener.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class PitchDownButton extends ActionButton implements MouseListener
{
    private Timer activeTimer;
    private Timer fastTimer;
    private Timer slowTimer;
    private int initialDelay = 500;
    private int repeatDelay = 120;

    public PitchDownButton(SoundPlayerPanel deckView)
    {
        super(deckView, "soundplayer,b_pitchvalue_down", "_pitch_down");
        this.addMouseListener(this);
        this.applySkin("dualsoundplayer,soundplayer,button", "pitchvaluedown");
        // Both timers are built once and reused for every press.
        this.fastTimer = new Timer(this.repeatDelay, new DecreaseValueListener(this));
        this.fastTimer.setInitialDelay(this.initialDelay);
        this.slowTimer = new Timer(this.repeatDelay, new DecreaseValueFineListener(this));
        this.slowTimer.setInitialDelay(this.initialDelay);
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        this.soundPlayer.getTempoSlider().getValueDouble();
        if (SwingUtilities.isRightMouseButton(e))
        {
            this.activeTimer = this.fastTimer;
            this.soundPlayer.getTempoSlider().decreaseValueByMajorTickSpacing();
        }
        else
        {
            this.activeTimer = this.slowTimer;
            this.soundPlayer.getTempoSlider().decreaseValueByMinorTickSpacing();
        }
        // activeTimer remembers which timer was started, so mouseReleased stops that one.
        this.activeTimer.start();
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
        // activeTimer is null only when a release arrives before any press.
        if (this.activeTimer != null)
        {
            this.activeTimer.stop();
        }
    }

    @Override
    public final void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public final void mouseExited(MouseEvent e)
    {
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
    }
}
