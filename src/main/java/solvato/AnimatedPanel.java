package solvato;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A panel that shows its images one after another, one a timer tick.
 */
public class AnimatedPanel extends JPanel {

    Image[] frames;
    int frame;
    int frameCount;
    private Timer timer;

    public AnimatedPanel(Image[] frames, int delay) {
        this.frames = frames;
        this.frameCount = frames.length;
        setOpaque(false);
        timer = new Timer(delay, new AnimationTickListener(this));
        timer.start();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (frame < frameCount && frames[frame] != null) {
            g.drawImage(frames[frame], 0, 0, this);
        }
    }
}
